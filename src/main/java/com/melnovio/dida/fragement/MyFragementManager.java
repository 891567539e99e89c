/*
 * Lazily builds and caches one FragmentBase per tab position 0 to 3 inside a single shared
 * instance, so repeated lookups return the same object, and remove empties the cache so the next
 * lookup builds new ones.
 */
package com.melnovio.dida.fragement;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class MyFragementManager {
    private static MyFragementManager instace;

    private MyFragementManager() {
    }

    public static MyFragementManager instance() {
        if (instace == null) {
            instace = new MyFragementManager();
        }
        return instace;
    }

    public void remove() {
        fragments.clear();
    }

    private FragmentBase fragment;
    public HashMap<Integer, FragmentBase> fragments = new HashMap<>();

    public HashMap<Integer, FragmentBase> getAllFragment(){
        // Fills only when the map is fully empty; if getfragment has already cached even one
        // position, the map is returned as it stands, possibly with fewer than four entries.
        if (fragments.size() == 0) {
            fragments.put(0, new FragementNotice());
            fragments.put(1, new FragementHome());
            fragments.put(2, new FragementSpeed());
            fragments.put(3, new FragementPersion());
        }
        return fragments;
    }
    public Fragment getfragment(int postition) {
        fragment = fragments.get(postition);
        if (fragment == null) {
            // A position outside 0 to 3 matches no case, so null is stored under that key and
            // returned.
            switch (postition) {
                case 0:
                    fragment = new FragementNotice();
                    break;
                case 1:
                    fragment = new FragementHome();
                    break;
                case 2:
                    fragment = new FragementSpeed();
                    break;
                case 3:
                    fragment = new FragementPersion();
                    break;
            }
            fragments.put(postition, fragment);
        }
        return fragment;
    }
}
