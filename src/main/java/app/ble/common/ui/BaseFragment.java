package app.ble.common.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's content fragments, so MainActivity can switch to them.
 */
public class BaseFragment extends Fragment {
}
