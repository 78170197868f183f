/*
 * Copies the questionId and type arguments of a TiKuWriteNotesFragment into its fields of the same
 * names when ARouter calls inject on it.
 */
package com.lorlezo.module_tiku.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TiKuWriteNotesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be this fragment type, or the cast throws ClassCastException.
    TiKuWriteNotesFragment substitute = (TiKuWriteNotesFragment)target;
    substitute.questionId = substitute.getArguments().getString("questionId");
    substitute.type = substitute.getArguments().getString("type");
  }
}
