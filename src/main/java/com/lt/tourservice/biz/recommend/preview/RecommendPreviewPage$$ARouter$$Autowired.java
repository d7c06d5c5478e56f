/*
 * Injects RecommendPreviewPage's autowired field by copying the launching intent's "title" string
 * extra into mTitle. It also fetches ARouter's SerializationService, which this injection leaves
 * unused.
 */
package com.lt.tourservice.biz.recommend.preview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecommendPreviewPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RecommendPreviewPage substitute = (RecommendPreviewPage)target;
        substitute.mTitle = substitute.getIntent().getStringExtra("title");
    }
}
