/*
 * In-memory profile list for the life of the process. Every method synchronizes on the manager, so
 * calls from the binder thread and the UI do not interleave.
 */
package com.github.shadowsocks.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved profiles, kept for the process.
 */
public class ProfileManager {
    private final List<Profile> profiles = new ArrayList<>();

    public synchronized Profile getFirstProfile() {
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    /**
     * Linear scan; returns null when no profile has the id, as for -1.
     */
    public synchronized Profile getProfile(int id) {
        for (Profile profile : profiles) {
            if (profile.id == id) {
                return profile;
            }
        }
        return null;
    }

    /** Makes and saves a new empty profile. */
    public synchronized Profile createDefault() {
        Profile profile = new Profile();
        // Ids follow the list size: on an empty list the new profile gets 1, and on a list of two
        // it gets 3.
        profile.id = profiles.size() + 1;
        profiles.add(profile);
        return profile;
    }

    public synchronized void updateProfile(Profile profile) {
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).id == profile.id) {
                profiles.set(i, profile);
                return;
            }
        }
        // A profile with an unseen id is appended rather than dropped.
        profiles.add(profile);
    }
}
