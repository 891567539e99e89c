/*
 * Single-method callback through which a caller is handed a Profile.
 */
package com.github.shadowsocks.interfaces;

import com.github.shadowsocks.database.Profile;

public interface SetProfile {

    void set(Profile profile);
}
