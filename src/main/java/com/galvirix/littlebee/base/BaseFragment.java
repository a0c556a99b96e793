/*
 * Fragment subclass with no members, so it behaves exactly like the androidx Fragment.
 */
package com.galvirix.littlebee.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
