// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): small working replacement, called members only.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate is supported: the header moves down together with the content.
 */
public enum SpinnerStyle {
    Translate
}
