/*
 * Presents the social graph's friends as a read-only List, filtered live, with subclasses
 * overriding isIncluded to choose which friends appear.
 */
package com.rentaro.facebook.android;

import java.util.AbstractList;

class FriendsList extends AbstractList<Friends> {

    private final FacebookSocialGraph graph;
    
    public FriendsList(final FacebookSocialGraph graph) {
        this.graph = graph;
    }
    
    protected boolean isIncluded(final Friends friend) {
        return true;
    }
    
    @Override
    public Friends get(final int position) {
        // Each call walks the whole model, so get and size take linear time and always reflect the
        // current model and filter.
        int i = 0;
        
        for (final Friends friend : graph.getFriendsModel()) {
            if (isIncluded(friend)) {
                if (i == position) {
                    return friend;
                }
                i++;
            }
        }

        throw new ArrayIndexOutOfBoundsException(i);
    }

    @Override
    public int size() {
        int count = 0;
        
        for (final Friends friend : graph.getFriendsModel()) {
            count += isIncluded(friend) ? 1 : 0;
        }
        
        return count;
    }
    
}
