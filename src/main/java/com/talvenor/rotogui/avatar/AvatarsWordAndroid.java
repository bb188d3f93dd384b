/*
 * Registers the Android view and image resources for each word-list avatar in the shared
 * AvatarsAndroid table, keyed by the avatar's id. The single populate method makes nineteen put
 * calls, one per AvatarsWord constant, so code that reads these details from AvatarsAndroid only
 * finds them after populate has run.
 */
package com.talvenor.rotogui.avatar;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.rentaro.AvatarsWord;
import com.rentaro.avatar.AvatarsAndroid;

public class AvatarsWordAndroid {

    /**
     * Each AndroidDetails holds, in order, a container view id, a text view id and a drawable. The
     * n-th call uses format n and text_format n, so adding or reordering avatars means keeping
     * those two numbered ids in step.
     */
    public static void populate() {
        // The key is the avatar's getId() value rather than the constant itself, so a lookup has
        // to use the same id.
        AvatarsAndroid.put(AvatarsWord.VIRA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format1,
                    R.id.text_format1,
                    R.drawable.vira
                ));

        // Drawables don't follow the call order; here ROCKY takes format2 and text_format2 but the
        // male11 image, so check each drawable by hand when editing.
        AvatarsAndroid.put(AvatarsWord.ROCKY.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format2,
                    R.id.text_format2,
                    R.drawable.male11
                ));

        AvatarsAndroid.put(AvatarsWord.SIA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format3,
                    R.id.text_format3,
                    R.drawable.female4
                ));

        AvatarsAndroid.put(AvatarsWord.JON.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format4,
                    R.id.text_format4,
                    R.drawable.male2
                ));

        AvatarsAndroid.put(AvatarsWord.SIMONA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format5,
                    R.id.text_format5,
                    R.drawable.female1
                ));

        AvatarsAndroid.put(AvatarsWord.NICK.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format6,
                    R.id.text_format6,
                    R.drawable.male3
                ));

        AvatarsAndroid.put(AvatarsWord.MISTY.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format7,
                    R.id.text_format7,
                    R.drawable.female5
                ));

        AvatarsAndroid.put(AvatarsWord.HIRA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format8,
                    R.id.text_format8,
                    R.drawable.male5
                ));

        AvatarsAndroid.put(AvatarsWord.OPAL.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format9,
                    R.id.text_format9,
                    R.drawable.female3
                ));

        AvatarsAndroid.put(AvatarsWord.HARRY.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format10,
                    R.id.text_format10,
                    R.drawable.male10
                ));

        AvatarsAndroid.put(AvatarsWord.NINA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format11,
                    R.id.text_format11,
                    R.drawable.female2
                ));

        AvatarsAndroid.put(AvatarsWord.KYO.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format12,
                    R.id.text_format12,
                    R.drawable.male4
                ));

        AvatarsAndroid.put(AvatarsWord.ANA.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format13,
                    R.id.text_format13,
                    R.drawable.female6
                ));

        AvatarsAndroid.put(AvatarsWord.ANDY.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format14,
                    R.id.text_format14,
                    R.drawable.male12
                ));

        AvatarsAndroid.put(AvatarsWord.JOE.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format15,
                    R.id.text_format15,
                    R.drawable.male14
                ));

        AvatarsAndroid.put(AvatarsWord.BILLY.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format16,
                    R.id.text_format16,
                    R.drawable.male13
                ));

        AvatarsAndroid.put(AvatarsWord.MICK.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format17,
                    R.id.text_format17,
                    R.drawable.male7
                ));

        AvatarsAndroid.put(AvatarsWord.MAX.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format18,
                    R.id.text_format18,
                    R.drawable.male8
                ));

        // The last entry uses format19, the highest numbered id in this table.
        AvatarsAndroid.put(AvatarsWord.TOM.getId(),
                new AvatarsAndroid.AndroidDetails(
                    R.id.format19,
                    R.id.text_format19,
                    R.drawable.male9
                ));
    }
}
