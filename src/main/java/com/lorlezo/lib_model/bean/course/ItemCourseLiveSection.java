package com.lorlezo.lib_model.bean.course;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A month header ("yyyy-MM") or one live lesson of the vertical live list.
 */
public class ItemCourseLiveSection extends SectionEntity<ItemCourseLiveDate> {
    public ItemCourseLiveSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ItemCourseLiveSection(ItemCourseLiveDate itemCourseLiveDate) {
        super(itemCourseLiveDate);
    }
}
