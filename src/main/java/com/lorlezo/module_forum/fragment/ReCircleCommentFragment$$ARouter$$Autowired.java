/*
 * Copies the "comment_id" and "faq_content_id" string arguments of a ReCircleCommentFragment into
 * its matching public fields when ARouter injects it.
 */
package com.lorlezo.module_forum.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReCircleCommentFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ReCircleCommentFragment with an arguments Bundle, because the cast and
    // getArguments() run before either field is written.
    ReCircleCommentFragment substitute = (ReCircleCommentFragment)target;
   substitute.comment_id = substitute.getArguments().getString("comment_id");
   substitute.faq_content_id = substitute.getArguments().getString("faq_content_id");
  }
}
