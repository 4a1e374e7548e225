/*
 * Carries data for one BOST category entry: a drawable resource id for its thumbnail, a string id
 * and a Boolean flag that ImageAdepterForBOSTCatagory reads to decide whether to load that
 * thumbnail.
 */
package com.belronex.goblin.sword.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTCatagory extends ArrayList {

    Integer drawableThumb;
    String id;
    Boolean type;

    public ArrayListForCheckBOSTCatagory() {

    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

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
