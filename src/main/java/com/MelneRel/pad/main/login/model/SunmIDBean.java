/*
 * Holds a list of id pairs, each an IDListModel with an int Syaccid and a String Sunaccid,
 * readable through public fields or accessors.
 */
package com.MelneRel.pad.main.login.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class SunmIDBean extends BaseModel {
    /**
     * Stays null until set or filled, so check it before iterating.
     */
    public List<IDListModel> data;

    public List<IDListModel> getData() {
        return data;
    }

    public void setData(List<IDListModel> data) {
        this.data = data;
    }

    /**
     * The two ids have different types, so matching one against the other needs a conversion
     * first.
     */
    public static class IDListModel extends BaseModel {
        public int Syaccid;
        public String Sunaccid;

        public int getSyaccid() {
            return Syaccid;
        }

        public void setSyaccid(int syaccid) {
            Syaccid = syaccid;
        }

        public String getSunaccid() {
            return Sunaccid;
        }

        public void setSunaccid(String sunaccid) {
            Sunaccid = sunaccid;
        }
    }

}
