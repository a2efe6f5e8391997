/*
 * Empty Fragment subclass that adds nothing to the androidx Fragment.
 */
package com.calvirio.commonlib.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
