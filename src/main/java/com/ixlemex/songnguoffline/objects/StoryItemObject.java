/*
 * Data model for one story, holding English and Vietnamese titles and texts, a numeric id and an
 * integer story type. Extending DBFlow's BaseModel lets it be stored through the
 * StoryItemObject_Table adapter, and Serializable lets whole instances be serialized.
 */
package com.ixlemex.songnguoffline.objects;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class StoryItemObject extends BaseModel implements Serializable {

    /**
     * Fields are package-private so the generated adapter in this package can read and assign them
     * directly.
     */
    String titleEnglishName;
    String titleVietnameseName;
    String contentEnglish;
    String contentVietnamese;
    /**
     * Has no accessor here; the adapter fills it from the auto-increment key, and a value of 0 or
     * less makes exists() report the row as unsaved.
     */
    long id;
    int typeStory;

    public String getTitleEnglishName() {
        return titleEnglishName;
    }

    public void setTitleEnglishName(String titleEnglishName) {
        this.titleEnglishName = titleEnglishName;
    }

    public String getTitleVietnameseName() {
        return titleVietnameseName;
    }

    public void setTitleVietnameseName(String titleVietnameseName) {
        this.titleVietnameseName = titleVietnameseName;
    }

    public String getContentEnglish() {
        return contentEnglish;
    }

    public void setContentEnglish(String contentEnglish) {
        this.contentEnglish = contentEnglish;
    }

    public String getContentVietnamese() {
        return contentVietnamese;
    }

    public void setContentVietnamese(String contentVietnamese) {
        this.contentVietnamese = contentVietnamese;
    }

    public int getTypeStory() {
        return typeStory;
    }

    public void setTypeStory(int typeStory) {
        this.typeStory = typeStory;
    }
}
