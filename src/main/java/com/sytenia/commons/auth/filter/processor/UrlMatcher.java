package com.sytenia.commons.auth.filter.processor;

/**
 * URL 匹配器
 */
public interface UrlMatcher {


    /**
     * 验证给定URL是否匹配给定的模式.
     *
     * @param pattern 系统保存的URL正则表达式
     * @param url     请求的URL地址
     * @return 请求地址是否匹配
     */
    boolean pathMatchesUrl(String pattern, String url);

    /**
     * 在这个实现规范中,返回的数据可能会被用来作为资源列表的搜索模式.在这种情况下,任何资源可能是随意分配给它们,
     * 该模式与这个字符串，应该相匹配
     *
     * @return 一个模式匹配的URL实例.
     */
    String getUniversalMatchPattern();

    /**
     * 返回一个布尔值，指示模式匹配的时候是否有大小写敏感性.
     * 如果返回true表示所有的URL匹配模式可以小写。
     *
     * @return true要求模式进行小写匹配
     */
    boolean requiresLowerCaseUrl();


}
