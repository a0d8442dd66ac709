// Stand-in for EaseUI's com.hyphenate.easeui.EaseConstant (the Hyphenate UI kit can't be had):
// the holder of the kit's constants, which the app's Constant extends. The app reads none of them.
package com.hyphenate.easeui;

public class EaseConstant {
}
