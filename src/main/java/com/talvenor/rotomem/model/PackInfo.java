/*
 * Describes a content pack by id, display name and bio, and holds static pack configuration: the
 * current PackType and the array of known packs, both replaced by configurePacks. Package context,
 * activity name, content-provider URI and language are resolved from the static type plus the id
 * at call time. equals and hashCode use the id alone. create() returns the shared default pack for
 * its id and otherwise takes name and bio from the configured array.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.AppStore;
import com.talvenor.pack.model.PackType;
import com.rentaro.common.collect.Pair;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.common.utils.MyStrings;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PackInfo {

	/**
	 * Uses the key formed from the type's text plus "0", so every pack of a type gets the same
	 * result, which is the second element of the stored pair.
	 */
	public static String getNookStoreAppUrl(PackType packType)
	{
		return NOOK_EAN_MAP.get(packType.toString() + "0").second;
	}
	
	private static PackType packType = PackType.SPELLING;
	
	public static PackType getPackType() {
		return packType;
	}
	
	public static void configurePacks(PackType packType,PackInfo... packs)
	{
		// Rejects an empty list before changing anything, so a failed call leaves the previous
		// type and packs in place.
		MyPreconditions.checkArgument(packs.length > 0);
    	
		PackInfo.packType = packType;
		PackInfo.packs = packs;
    }
	
	static final String kidsPackBio = "Power up your smart kid's spelling with fun. This pack contains 500 words that all elementary grade kids should know.";

	static final String funPackBioForPV = "Master spellings for 300 challenging words used in newspapers, magazines, and text books";
	static final String challengePackBio = "Power up with 300 challenging words. This pack contains 300 additional words. The challenge level of these words is higher.";
	static final String advancedReaderWordPackBio = "Expand your word pack with over 850 challenging words! Prepare for GRE, GMAT & SAT. This pack contains over 850 challenging words.";
	static final String ultraWordsPackBio = "Juice up with 1300 words and prepare for SAT GRE GMAT using a game! This Pack adds 1300 challenging words to the game. This is designed for word lovers, and those preparing for tests such as SAT, GRE, GMAT and ASVAB.";
	static final String warPackBio = "Reach the extreme with 730 advanced words. The challenge level of these words is the highest among all packs. Meant for serious word lovers.";
	static final String spanishPackBio = "Learn Spanish spellings with 300 words. This pack contains 300 spanish words.";
	static final String funPackBioForSMR = "Master spellings for 300 challenging words used in newspapers, magazines, and text books";
	
	/**
	 * create() returns this same object for id 0, so setDisplayName on any such result also
	 * changes DEFAULT.
	 */
	static final PackInfo defaultPack = new PackInfo(0,"Fun Words Pack", 
			funPackBioForSMR);

	public static final PackInfo DEFAULT = defaultPack;

	public static final PackInfo[] SPELL_ME_RIGHT_PACKS = new PackInfo[]{
		new PackInfo(0,"Fun Words Pack", 
				funPackBioForSMR),
				
		new PackInfo(1,"Challenge Words Pack", 
				challengePackBio),
				
		new PackInfo(2,"War of the Words Pack", 
				warPackBio),
				
		new PackInfo(3,"Spanish Words Pack", 
				spanishPackBio),
				
		new PackInfo(4,"Kids Elementary Grades Words Pack", 
				kidsPackBio)		
	};
	
	private static PackInfo[] packs = SPELL_ME_RIGHT_PACKS;
	
	/**
	 * Keys are a PackType's text followed by a pack number. The map is built once in the static
	 * block and wrapped read-only, so put throws UnsupportedOperationException.
	 */
	public static final Map<String,Pair<String,String>> NOOK_EAN_MAP;
	
	static{
		
		Map<String,Pair<String,String>> tmpMap = new HashMap<String,Pair<String,String>>();
		
		tmpMap.put(PackType.DRIVING.toString() + 0, Pair.create("2940043876539",""));
		tmpMap.put(PackType.CITIZEN.toString()  + 0, Pair.create("2940043876522",""));
		tmpMap.put(PackType.SPELLING.toString()  + 0, Pair.create("2940043873125","http://www.barnesandnoble.com/w/spell-me-right-sample-vendor/1108000402?ean=2940043873125"));
		tmpMap.put(PackType.SPELLING.toString()  + 1, Pair.create("2940043877062","http://www.barnesandnoble.com/w/spell-me-right-sample-vendor/1108000402?ean=2940043873125"));
		tmpMap.put(PackType.SPELLING.toString()  + 2, Pair.create("2940043877093","http://www.barnesandnoble.com/w/spell-me-right-sample-vendor/1108000402?ean=2940043873125"));
		tmpMap.put(PackType.SPELLING.toString()  + 3, Pair.create("2940043877079","http://www.barnesandnoble.com/w/spell-me-right-sample-vendor/1108000402?ean=2940043873125"));
		tmpMap.put(PackType.SPELLING.toString()  + 4, Pair.create("2940043877086","http://www.barnesandnoble.com/w/spell-me-right-sample-vendor/1108000402?ean=2940043873125"));
		
		tmpMap.put(PackType.POWERVOCAB.toString()  + 0, Pair.create("2940043873132","http://www.barnesandnoble.com/w/powervocab-sample-vendor/1108000403?ean=2940043873132"));	
		tmpMap.put(PackType.POWERVOCAB.toString()  + 1, Pair.create("2940043876898","http://www.barnesandnoble.com/w/powervocab-sample-vendor/1108000403?ean=2940043873132"));
		tmpMap.put(PackType.POWERVOCAB.toString()  + 2, Pair.create("2940043876874","http://www.barnesandnoble.com/w/powervocab-sample-vendor/1108000403?ean=2940043873132"));
		tmpMap.put(PackType.POWERVOCAB.toString()  + 3, Pair.create("2940043876881","http://www.barnesandnoble.com/w/powervocab-sample-vendor/1108000403?ean=2940043873132"));
		tmpMap.put(PackType.POWERVOCAB.toString()  + 4, Pair.create("2940043876874","http://www.barnesandnoble.com/w/powervocab-sample-vendor/1108000403?ean=2940043873132"));
		
	    NOOK_EAN_MAP = Collections.unmodifiableMap(tmpMap);
	}
	
	
	public static final PackInfo[] POWERVOCAB_PACKS = new PackInfo[]{
		new PackInfo(0,"Fun Words Pack", 
				funPackBioForPV),
				
		new PackInfo(1,"Advanced Reader Words Pack", 
				advancedReaderWordPackBio),
	
		new PackInfo(2,"Ultra Words Pack", 
				ultraWordsPackBio),
						
		new PackInfo(3,"Spanish Words Pack", 
				spanishPackBio),
				
		new PackInfo(4,"Kids Elementary Grades Words Pack", 
				kidsPackBio)		
	};
	
	/**
	 * Same as POWERVOCAB_PACKS without id 4. Once configured, getNumPacksExpected gives 4 and the
	 * private constructor gives null name and bio for id 4.
	 */
	public static final PackInfo[] POWERVOCAB_PACKS_NOOK = new PackInfo[]{
		new PackInfo(0,"Fun Words Pack", 
				funPackBioForPV),
				
		new PackInfo(1,"Advanced Reader Words Pack", 
				advancedReaderWordPackBio),
	
		new PackInfo(2,"Ultra Words Pack", 
				ultraWordsPackBio),
						
		new PackInfo(3,"Spanish Words Pack", 
				spanishPackBio),
	};
	
    private final int packId;
    /**
     * The only field that can change; it is left out of equals and hashCode, so changing it keeps
     * a pack's place in hash maps.
     */
    private String displayName;
    private String bio;


    // Takes name and bio from the configured packs when the id is known
    private PackInfo(int packId) {
        // An id at or beyond packs.length gets null name and bio. The array is indexed by id, so
        // each configured array must hold the pack with id i at index i.
        this(packId,
        	packId < packs.length ? packs[packId].getDisplayName() : null,	
        	packId < packs.length ?	packs[packId].getBio() : null);
    }

    public PackInfo(int packId, String displayName, String bio) {
        this.packId = packId;
        this.displayName = displayName;
        this.bio = bio;
    }

    public final boolean isBasicPack() {
        return packId == 0;
    }
    
    public final String getPackageContext()
    {
    	// After configurePacks, the same PackInfo can resolve to a different package.
    	return packType.getPackageContext(packId);
    }
    
    public final String getActivityClassName()
    {
    	return packType.getActivityClassName(packId);
    }
    
    public final void setDisplayName(String displayName)
    {
    	this.displayName =displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getBio() {
        return bio;
    }

    public final int getPackId() {
        return packId;
    }

    public static String[] getPackNames(List<PackInfo> packs) {
        String names[] = new String[packs.size()];
        for (int i = 0; i < names.length; ++i)
            names[i] = packs.get(i).displayName;

        return names;
    }

    @Override
    public final int hashCode() {
        return packId;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        PackInfo other = (PackInfo) obj;
        if (packId != other.packId)
            return false;

        return true;
    }

    public static PackInfo findIn(String name, List<PackInfo> packs) {
        for (int i = 0; i < packs.size(); ++i) {
            PackInfo pack = packs.get(i);
            // Matches the exact, case-sensitive name and returns the first hit, or null if none
            // matches. A null name throws NullPointerException.
            if (name.equals(pack.displayName))
                return pack;
        }

        return null;
    }

	public static PackInfo create(int packId) {
		// Id 0 always yields defaultPack, so its name and bio stay those of defaultPack even after
		// configurePacks.
		if(packId == PackInfo.defaultPack.packId)
			return PackInfo.defaultPack;
		
		return new PackInfo(packId);
	}
	
	@Override
	public final String toString() {
		// Prints the id, a colon, then the name as returned by MyStrings.makeSafe.
		return String.format("%d:%s", this.packId,MyStrings.makeSafe(this.displayName));
	}
	public final void setDisplayNameFrom(List<PackInfo> availablePacks)
	{
		// Copies the name of the first pack with the same id; with no match, the current name
		// stays.
		for(PackInfo pack : availablePacks)
			if(pack.packId == this.packId)
			{
				displayName = pack.displayName;
				break;
			}
	}
	
	public static int getNumPacksExpected()
	{				
		return packs.length;	
	}

	public static PackInfo getPack(int i) {		
		// An i outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
		return packs[i];
	}

	/**
	 * The pack's listing on the Android market.
	 */
	public final String getMarketUri() {
		return AppStore.ANDROID_MARKET.getMarketUri(getPackageContext());
	}

	public final String getContentProviderUri() {
		return packType.getContentProviderUri(this.packId);
	}

	public final Locale getLanguage() {
		return packType.getLanguage(this.packId);
	}

	public final String getPackFileName() {
		// Depends only on the id; for example, id 3 gives pack3.data.
		return "pack"+packId + ".data";
	}

}
