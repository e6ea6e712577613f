// Stand-in for the zipoapps PremiumHelper SDK's settings fragment
// (com.zipoapps.premiumhelper.ui.settings.b_2), which is not on the classpath. A plain Fragment,
// whose requireActivity() the app calls.
package com.zipoapps.premiumhelper.ui.settings;

import androidx.fragment.app.Fragment;

public class b_2 extends Fragment {
}
