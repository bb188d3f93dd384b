package com.talvenor.rotomem.qadb;

/**
 * The two lists: Current List and Review List
 */
public enum ListType {

    /**
     * The constant order sets the array index of each flag, which QandADbEntry reads through
     * ordinal(). Reordering the constants swaps the stored flags.
     */
    CURRENT, REVISION;

    /**
     * @return <code>{ false, false }</code> meaning <code>false</code>
     *          for the Current List, and <code>false</code> for the
     *          REVISION List
     */
    public static final boolean [] getDefaults() {
        boolean [] listTypes = new boolean[2]; // [0] = CURRENT list, [1] = REVISION list
        // both lists are false as default
        return listTypes;
    }

    /**
     * @param inCurrentList <code>true</code> if the question is to be added to currentList
     * @param inReviewList <code>true</code> if the question is to be added to revisionList
     * @return <code>{ true, false }</code> for inCurrentList = <code>true</code>,
     *          and inReviewList = <code>false</code>; similarly for the other arguments
     */
    public static boolean [] toListType(boolean inCurrentList, boolean inReviewList) {
        // Index 0 must match CURRENT.ordinal() and index 1 must match REVISION.ordinal().
        boolean [] listTypes = new boolean[2]; // [0] = CURRENT list, [1] = REVISION list
        listTypes[0] = inCurrentList;
        listTypes[1] = inReviewList;
        return listTypes;
    }

}
