/*
 * Carries data for one BOST item entry: drawable resource ids for an original image and a
 * thumbnail, a string id and a Boolean flag, all set and read through plain accessors.
 */
package com.belronex.goblin.sword.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTItem extends ArrayList {

    Integer drawableOriginal;
    Integer drawableThumb;
    String id;
    Boolean type;

    public ArrayListForCheckBOSTItem() {

    }

    public Integer getDrawableOrignal() {
        return drawableOriginal;
    }

    public void setDrawableOrignal(Integer drawableOrignal) {
        this.drawableOriginal = drawableOrignal;
    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    /**
     * Null until setType is called, and ImageAdepterForBOSTItem unboxes it inside an if, which
     * throws on null.
     */
    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }
}
