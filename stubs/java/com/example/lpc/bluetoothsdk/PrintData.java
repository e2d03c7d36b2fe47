// Stand-in for the Bluetooth receipt-printer SDK (com.example.lpc.bluetoothsdk): a receipt, as the
// server sends it ({"content": [{"type", "name", "content", "textAlign", "fontSize"}]}).
package com.example.lpc.bluetoothsdk;

import java.util.List;

public class PrintData {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One receipt line. type 0: text (textAlign 0 left, 1 centre, 2 right; fontSize 1 or 2 double
     * height), 1: empty line, 2: dashed rule, 3: the image called name ("logo" or "qrCode"),
     * other types: plain text.
     */
    public static class ContentBean {
        private int type;
        private String name;
        private String content;
        private int textAlign;
        private int fontSize;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTextAlign() {
            return textAlign;
        }

        public int getFontSize() {
            return fontSize;
        }
    }
}
