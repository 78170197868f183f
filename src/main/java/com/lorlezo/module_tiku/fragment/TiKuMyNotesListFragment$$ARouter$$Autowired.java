/*
 * Copies the four string arguments of a TiKuMyNotesListFragment from its argument bundle into the
 * public fields of the same name. The fragment triggers this through ARouter's inject call at the
 * start of initView. A missing key leaves its field null.
 */
package com.lorlezo.module_tiku.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TiKuMyNotesListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TiKuMyNotesListFragment substitute = (TiKuMyNotesListFragment)target;
    // getArguments() is read directly, so the fragment must be created with an arguments bundle.
    substitute.title = substitute.getArguments().getString("title");
    substitute.from = substitute.getArguments().getString("from");
    substitute.chapter_id = substitute.getArguments().getString("chapter_id");
    substitute.year = substitute.getArguments().getString("year");
  }
}
