/*
 * Defines a fixed set of avatars as shared constants and registers them with an Avatars
 * collection. Each constant is built once, when the class loads, from a lower-case key, a display
 * name, a gender, a description text and an int. populate passes those same instances to
 * Avatars.add in its own order and then makes VIRA the user profile default. populate keeps no
 * state of its own, so a second call hands every constant to add again, and the result depends on
 * Avatars.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.lobby.UserProfile;

public class AvatarsWord {
    /**
     * Every constant takes its key as the lower-case form of its display name. The final int is
     * 7500 for most constants, 5000 for MICK, MAX and TOM, and 1000 for ANA and HARRY.
     */
    public static final RentaroAvatar VIRA = new RentaroAvatar("vira", "Vira", RentaroAvatar.Gender.FEMALE, "With the ocean in her eyes, Vira always lives by the sea. Her ability to see ahead could come from always staring out to the horizon.", 7500);
    public static final RentaroAvatar NINA = new RentaroAvatar("nina", "Nina", RentaroAvatar.Gender.FEMALE, "Traditional in appearance but agile in her approach, Nina takes a fresh look at every situation and makes a lasting impression.", 7500);
    /**
     * Several descriptions use the typographic apostrophe rather than the ASCII one. The source
     * must be compiled with an encoding that reads it correctly, such as UTF-8, or that text comes
     * out garbled.
     */
    public static final RentaroAvatar MISTY = new RentaroAvatar("misty", "Misty", RentaroAvatar.Gender.FEMALE, "Astute and attentive, Misty doesn’t give up and enjoys a challenge. Her attention to detail makes her a prize fighter.", 7500);
    public static final RentaroAvatar SIA = new RentaroAvatar("sia", "Sia", RentaroAvatar.Gender.FEMALE, "Born in the remote mountains, Sia is a resourceful sprite who learns from her surroundings and displays boundless energy.", 7500);
    public static final RentaroAvatar ANA = new RentaroAvatar("ana", "Ana", RentaroAvatar.Gender.FEMALE, "Ana is a charming girl with a pleasant personality. She can make you smile with her good sense of humor.", 1000);
    public static final RentaroAvatar MICK = new RentaroAvatar("mick", "Mick", RentaroAvatar.Gender.MALE, "Mick is one of those guys who never lose his confidence. He keeps trying until he achieves his goals.", 5000);
    public static final RentaroAvatar OPAL = new RentaroAvatar("opal", "Opal", RentaroAvatar.Gender.FEMALE, "She lives in secrecy, but when she wants you to know, Opal has a strong voice. Soft spoken and firm, her intentions are good.", 7500);
    public static final RentaroAvatar SIMONA = new RentaroAvatar("simona", "Simona", RentaroAvatar.Gender.FEMALE, "Growing everyday, Simona doesn’t take herself too seriously. She can’t help but indulge herself and tends to live large.", 7500);
    public static final RentaroAvatar JON = new RentaroAvatar("jon", "Jon", RentaroAvatar.Gender.MALE, "Don’t let his laid-back appearance fool you. Jon has the meaning in his message that translates into a memorable experience.", 7500);
    public static final RentaroAvatar ROCKY = new RentaroAvatar("rocky", "Rocky", RentaroAvatar.Gender.MALE, "Young at heart and wise in spirit, Rocky will take on anyone of any size and show them that he’s a force to be dealt with.", 7500);
    public static final RentaroAvatar NICK = new RentaroAvatar("nick", "Nick", RentaroAvatar.Gender.MALE, "When the going gets tough, Nick gets going. A strong competitor in any range of expertise, Nick is an all around contender.", 7500);
    public static final RentaroAvatar HIRA = new RentaroAvatar("hira", "Hira", RentaroAvatar.Gender.MALE, "Sometimes unsure of himself, Hira takes his competitors by surprise. This may be the greatest strength any player can have!", 7500);
    public static final RentaroAvatar KYO = new RentaroAvatar("kyo", "Kyo", RentaroAvatar.Gender.MALE, "Kyo is a type of guy who never wishes for the easy life. He prays to be a stronger man so that he can make life easy.", 7500);
    public static final RentaroAvatar JOE = new RentaroAvatar("joe", "Joe", RentaroAvatar.Gender.MALE, "Joe believes in hard work and perseverance. When you need something to be done positively, you can count on him.", 7500);
    public static final RentaroAvatar ANDY = new RentaroAvatar("andy", "Andy", RentaroAvatar.Gender.MALE, "Andy likes sports and prefers to be outdoors. Always the adventurous kind, he spent last summer backpacking in the Appalachian Mountains.", 7500);
    /**
     * The descriptions of BILLY and TOM name other avatars (Andy, Max). Renaming those display
     * names leaves these texts out of step.
     */
    public static final RentaroAvatar BILLY = new RentaroAvatar("billy", "Billy", RentaroAvatar.Gender.MALE, "Billy loves an adventure. His favorites are mountain climbing, and skydiving. He makes a good team with Andy.", 7500);
    public static final RentaroAvatar HARRY = new RentaroAvatar("harry", "Harry", RentaroAvatar.Gender.MALE, "Harry loves video games. He used to play a lot of multiplayer games on his Playstation 3 but now spends most of his gaming time on his shiny new iPad.", 1000);
    public static final RentaroAvatar MAX = new RentaroAvatar("max", "Max", RentaroAvatar.Gender.MALE, "Sometimes it’s just not that easy to go to sleep. When the wild side wants to come out, Max rises to the occasion.", 5000);
    public static final RentaroAvatar TOM = new RentaroAvatar("tom", "Tom", RentaroAvatar.Gender.MALE, "Tom is Max’s cousin. Constantly moving from one home to another, Tom lives the life of a nomad. He moves fast and is quick to adapt.", 5000);

    /**
     * Adds all nineteen constants, each once. Female and male alternate for the first thirteen,
     * then the remaining males follow. A new constant has to be listed here too, or populate does
     * not pass it on.
     */
    public static void populate(Avatars avatars) {
        avatars.add(VIRA);
        avatars.add(ROCKY);
        avatars.add(SIA);
        avatars.add(JON);
        avatars.add(SIMONA);
        avatars.add(NICK);
        avatars.add(MISTY);
        avatars.add(HIRA);
        avatars.add(OPAL);
        avatars.add(HARRY);
        avatars.add(NINA);
        avatars.add(KYO);
        avatars.add(ANA);
        avatars.add(ANDY);
        avatars.add(JOE);
        avatars.add(BILLY);
        avatars.add(MICK);
        avatars.add(MAX);
        avatars.add(TOM);

        // The default is set after the adds and points at the first avatar added, so within this
        // call the default is one of the registered avatars.
        UserProfile.setDefaultAvatar(VIRA);
    }

}
