/*
 * Declares an empty presenter class with no members.
 */
package com.lorlezo.module_tiku.presenter;

public class TiKuMyWrongEssentialPresenter  {

}
