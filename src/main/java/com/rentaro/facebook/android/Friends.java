package com.rentaro.facebook.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook;
import com.rentaro.internal.utils.Strings;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.JsonParseException;
import com.rentaro.repackaged.google.gson.annotations.SerializedName;
import com.rentaro.repackaged.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Comparator;
import java.util.List;

/**
 * One friend from the social graph. Identity is the Facebook id alone, so two instances with the
 * same id but a different name, status or picture are equal and share a hash.
 */
public final class Friends implements Serializable {
    
    private static final long serialVersionUID = -1639352904197996854L;

    /**
     * Value assigned to a friend when offline.
     */
    private static final String OFFLINE = "offline";

    // While set, refreshStatus marks every friend as offline without querying Facebook.
    private static boolean STATUS_REFRESH_DISABLED = true;
    
    private boolean installed;
    
    private final String name;
    
    /**
     * Online status. 
     */
    private String status;
    
    /**
     * Facebook's user id.
     */
    private final String id;

    /**
     * Profile picture.
     */
    private transient SoftReference<Bitmap> profilePicture;
    /**
     * Starts true, so the generic avatar is shown until refreshProfilePicture loads a non-null
     * picture. It is transient, so a deserialized instance also falls back to the generic avatar.
     */
    private transient boolean useGenericPicture = true;
    
    public Friends(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }
    
    /**
     * @return online status of the user.
     */
    public final String getStatus() {
        return status;
    }
    
    /**
     * Returns if the user has authorized the application.
     * 
     * @return if the user has authorized the application.
     */
    public final boolean isUsingApp() {
        return installed;
    }
    
    /**
     * Returns the profile picture.
     * 
     * @return the profile picture.
     */
    public final synchronized Bitmap getProfilePicture() {
        Bitmap picture = profilePicture == null ? null : profilePicture.get();
        // The generic avatar is returned when no load has run, when the load returned null, or
        // when the soft reference has been cleared by the garbage collector.
        picture = useGenericPicture || picture == null ? Pictures.getGenericAvatar() : picture;
        return picture;
    }
    
    /**
     * Checks if the user is online.
     * 
     * @return if the user is online. 
     */
    public final boolean isOnline() {
        // A null status, meaning never refreshed, reads as offline. Any other value except
        // "offline" reads as online, so every active friend is also online.
        return status != null && !status.equals(OFFLINE);
    }
    
    /**
     * Checks if the user is active.
     * 
     * @return if the user is active.
     */
    public final boolean isActive() {
        return status != null && status.equals("active");
    }
    
    /**
     * Returns the Facebook user id.
     * @return the Facebook user id.
     */
    public final String getFacebookId() {
        return id;
    }
    
    /**
     * Refreshes user's online status.
     */
    public final void refreshStatus(final Facebook facebook, final Gson gson) {
        try {            
            // While disabled, no request is sent and every friend becomes "offline".
            if (STATUS_REFRESH_DISABLED) {
                status = OFFLINE;
            }
            else {
                final Bundle params = new Bundle();
                params.putString("method", "fql.query");
                params.putString("query", "SELECT online_presence FROM user WHERE uid = " + id);
                final String jsonString = facebook.request(params);
                // Expects a JSON array. The first entry with a non-null online_presence wins, and
                // an empty array yields "offline".
                final List<OnlinePresence> onlinePresenceList = gson.fromJson(jsonString, new TypeToken<List<OnlinePresence>>() {}.getType());
                status = OnlinePresence.getOnlinePresence(onlinePresenceList);
            }
        }
        catch (JsonParseException e) {
            Log.w("Facebook", e);
        }
        catch (IOException e) {
            Log.w("Facebook", e);
        }
    }
    
    /**
     * Property will be {@code true} if the user has authorized our application.
     */
    public final void refreshAppAuthorization(final Facebook facebook) {
        try {
            final Bundle params = new Bundle();
            params.putString("method", "fql.query");
            // The query returns a row only when the app has NOT been added. So exactly "[]" means
            // installed, and any other response text means not installed.
            params.putString("query", "SELECT name FROM user WHERE uid = " + id + " AND has_added_app = 0");
            final String jsonString = facebook.request(params);
            installed = jsonString.equals("[]");
        }
        catch (JsonParseException e) {
            Log.w("Facebook", e);
            installed = false;
        }
        catch (IOException e) {
            Log.w("Facebook", e);
            installed = false;
        }
    }
    
    /**
     * Refreshes the user's profile picture.
     */
    public final synchronized void refreshProfilePicture(final Pictures pictures) {
        // Loads at most once per instance. Later calls do nothing, even if the load returned null
        // or the reference was cleared.
        if (profilePicture == null) {
            final Bitmap target = pictures.load(this.id);
            useGenericPicture = target == null;
            profilePicture = new SoftReference<Bitmap>(target);
        }
    }

    /**
     * Shortcut method to get a {@link Comparator} that will sort a list of {@link Friends}
     * based on its user's online presence.
     * 
     * @return A comparator that sorts {@link Friends} based on its status.
     */
    public static Comparator<Friends> getStatusComparator() {
        // Online friends sort before friends who are not online. Two online friends compare equal,
        // so a stable sort keeps their existing order.
        return new Comparator<Friends>() {
            @Override
            public int compare(final Friends o1, final Friends o2) {
                int result = 0;
                
                if (o1.isOnline() && o2.isOnline()) {
                    result = 0;
                }
                else if (o1.isOnline()) {
                    result = -1;
                }
                else if (o2.isOnline()) {
                    result = 1;
                }
                else if (o1.isActive() && o2.isActive()) {
                    result = 0;
                }
                else if (o1.isActive()) {
                    result = -1;
                }
                else if (o2.isActive()) {
                    result = 1;
                }

                return result;
            }
        };
    }
    

    @Override
    public final int hashCode() {
        // A null id hashes to 0, consistent with equals comparing ids only.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public final boolean equals(final Object object) {
        boolean equals = this == object;
        
        if (!equals && object != null && object instanceof Friends) {
            final Friends that = (Friends)object;
            equals = Strings.equals(this.id, that.id);
        }
        
        return equals;
    }

    @Override
    public final String toString() {
        return "[name=" + name + ", id=" + id + ", status=" + status + ", installed=" + installed + "]";
    }

    /**
     * Data JSON object to retrieve online status from Facebook.
     */
    static final class OnlinePresence {

        @SerializedName("online_presence")
        private final String onlinePresence = null;
        
        /**
         * Private because instances come only from Gson.
         */
        private OnlinePresence() {
        }

        /**
         * Given a list of {@link OnlinePresence}, returns the status value from the first entry
         * and {@code offline} if not found.
         * 
         * @return the status value from the first entry.
         */
        public static String getOnlinePresence(final List<OnlinePresence> onlinePresences) {
            String status = null;
            
            // Null entries and entries without the field are skipped rather than ending the
            // search.
            for (final OnlinePresence onlinePresence : onlinePresences) {
                if (onlinePresence != null && onlinePresence.onlinePresence != null) {
                    status = onlinePresence.onlinePresence;
                    break;
                }
            }
            
            status = status == null ? OFFLINE : status;
            return status;
        }
    }

}
