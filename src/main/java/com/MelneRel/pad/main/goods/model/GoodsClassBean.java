/*
 * Turns a loosely typed class payload into typed lists. DataBean keeps the raw ClassList as an
 * Object. On the first getClassListBean call it reserialises that Object with GsonUtils, walks its
 * keys with org.json, and converts each object value into a ClassListBean. Each ClassListBean does
 * the same with its MinClassList, turning each string value into a key/value MinClassListBean.
 * Both results are cached in a lower-case field after the first call.
 */
package com.MelneRel.pad.main.goods.model;

import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassBean extends BaseResp {

    private DataBean Data;


    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean extends BaseModel {
        private int MaxCount;
        private int MinCount;
        /**
         * ClassList and classList differ only in case. The first holds the raw value and the
         * second holds the converted list built from it.
         */
        private Object ClassList;
        private List<ClassListBean> classList;

        public int getMaxCount() {
            return MaxCount;
        }

        public void setMaxCount(int MaxCount) {
            this.MaxCount = MaxCount;
        }

        public int getMinCount() {
            return MinCount;
        }

        public void setMinCount(int MinCount) {
            this.MinCount = MinCount;
        }

        public List<ClassListBean> getClassListBean() {
            // The list is created before parsing begins. If parsing fails, the empty or partly
            // filled list is cached and is not rebuilt. A later setClassList also leaves an
            // already built list unchanged.
            if (null == classList) {
                classList = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(GsonUtils.toJson(getClassList()));
                    Iterator it = jo.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        // Only object values become entries, and other values are skipped. For
                        // {"a":{"MaxID":1},"b":3} the result holds one ClassListBean with MaxID 1.
                        // getString returns the nested object as JSON text, which fromJson then
                        // maps onto the fields.
                        if (jo.get(key) instanceof JSONObject) {
                            classList.add(GsonUtils.fromJson(jo.getString(key), ClassListBean.class));
                        }
                    }
                } catch (JSONException e) {
                    // This is reached, for example, when the reserialised text is not a JSON
                    // object. The error is only printed, and the method still returns the list.
                    e.printStackTrace();
                }
            }
            return classList;
        }

        public void setClassListBean(List<ClassListBean> classListBean) {
            this.classList = classListBean;
        }

        public Object getClassList() {
            return ClassList;
        }

        public void setClassList(Object ClassList) {
            this.ClassList = ClassList;
        }

        public static class ClassListBean {
            private int MaxID;
            private String MaxName;
            private int GoodsCount;
            private Object MinClassList;
            private List<MinClassListBean> minClassList;

            public ClassListBean() { //空Bean

            }

            /**
             * Sets only MaxName. MaxID and GoodsCount stay 0, and MinClassList stays null.
             */
            public ClassListBean(String MaxName) {
                this.MaxName = MaxName;
            }

            public int getMaxID() {
                return MaxID;
            }

            public void setMaxID(int MaxID) {
                this.MaxID = MaxID;
            }

            public String getMaxName() {
                return MaxName;
            }

            public void setMaxName(String MaxName) {
                this.MaxName = MaxName;
            }

            public int getGoodsCount() {
                return GoodsCount;
            }

            public void setGoodsCount(int GoodsCount) {
                this.GoodsCount = GoodsCount;
            }

            public Object getMinClassList() {
                return MinClassList;
            }

            public void setMinClassList(Object MinClassList) {
                this.MinClassList = MinClassList;
            }


            public List<MinClassListBean> getMinClassListBean() {
                if (null == minClassList) {
                    minClassList = new ArrayList<>();
                    try {
                        JSONObject jo = new JSONObject(GsonUtils.toJson(getMinClassList()));
                        Iterator it = jo.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            // Only string values are kept. For {"12":"A","13":5} one pair is
                            // built, with key "12" and value "A". The 5 is skipped because
                            // org.json holds it as a number, not a String.
                            if (jo.get(key) instanceof String) {
                                MinClassListBean mc = new MinClassListBean();
                                mc.setKey(key);
                                mc.setValue(jo.get(key).toString());
                                minClassList.add(mc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return minClassList;
            }

            public void setMinClassListBean(List<MinClassListBean> minClassListBean) {
                this.minClassList = minClassListBean;
            }

            public static class MinClassListBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }


        }
    }
}
