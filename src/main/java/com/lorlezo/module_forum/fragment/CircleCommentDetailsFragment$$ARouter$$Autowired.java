/*
 * Fills the two public string fields of a CircleCommentDetailsFragment from its arguments bundle
 * when ARouter injects it, reading circle_id and author_id under keys of the same name.
 */
package com.lorlezo.module_forum.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CircleCommentDetailsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CircleCommentDetailsFragment substitute = (CircleCommentDetailsFragment)target;
    // getArguments() returns null when the fragment was created without a bundle, so the fragment
    // must be given its arguments before inject runs.
    substitute.circle_id = substitute.getArguments().getString("circle_id");
    substitute.author_id = substitute.getArguments().getString("author_id");
  }
}
