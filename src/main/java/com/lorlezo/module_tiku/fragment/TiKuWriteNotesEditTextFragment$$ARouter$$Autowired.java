/*
 * Copies five string arguments of a TiKuWriteNotesEditTextFragment into its fields of the same
 * names when ARouter calls inject on it.
 */
package com.lorlezo.module_tiku.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TiKuWriteNotesEditTextFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TiKuWriteNotesEditTextFragment substitute = (TiKuWriteNotesEditTextFragment)target;
    // getArguments() must not be null here, or this line throws; a key that is absent from the
    // Bundle leaves its field null.
    substitute.questionId = substitute.getArguments().getString("questionId");
    substitute.noteId = substitute.getArguments().getString("noteId");
    substitute.comment_id = substitute.getArguments().getString("comment_id");
    substitute.content = substitute.getArguments().getString("content");
    substitute.type = substitute.getArguments().getString("type");
  }
}
