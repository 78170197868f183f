package com.lorlezo.lib_model.bean.tiku;

/**
 * One option of a sheet question: the key, value and isSelect of OptionBean, so the option
 * adapters built for OptionBean show it too.
 */
public class SheetQuestionOptionBean extends OptionBean {

    private static final long serialVersionUID = 1L;
}
