/*
 * Declares SMS template constants, each enum value carrying a lowercase lookup key and a Chinese
 * label.
 */
package com.sytenia.commons.constant;

public interface MincoConst {

    /**
     * [短信模板]
     */
    enum SmsTemp {
        /**
         * [注册验证码]
         */
        REGISTER("register", "注册验证码"),
        /**
         * [存件通知]
         */
        DEPOSIT("deposit", "存件通知");

        /**
         * Lookup key, such as "deposit" for DEPOSIT; desc holds only the readable label.
         */
        private final String key;

        private final String desc;

        SmsTemp(String key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        public String getKey() {
            return key;
        }

        public String getDesc() {
            return desc;
        }
    }

}
