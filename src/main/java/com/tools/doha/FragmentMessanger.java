/*
 * Lets fragments ask their host to swap screens by tag.
 */
package com.tools.doha;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentMessanger {
    void changeFragment(Fragment fragment, Bundle bundle, String tag, boolean boo);
}
