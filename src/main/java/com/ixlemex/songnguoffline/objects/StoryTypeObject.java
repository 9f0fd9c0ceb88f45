package com.ixlemex.songnguoffline.objects;

/**
 * One story category: its name, its story count as shown, and its image resource.
 */
public class StoryTypeObject {

    private String name;
    private String count;
    private int resImage;

    public StoryTypeObject(String name, String count, int resImage) {
        this.name = name;
        this.count = count;
        this.resImage = resImage;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public int getResImage() {
        return resImage;
    }
}
