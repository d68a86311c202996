/*
 * Sorts oschina.net addresses into numeric kinds and pulls out an id or a path piece.
 * parseOsChinaUrl adds a scheme with normalizeUrl, checks the host, and then tests substrings in a
 * fixed order. It cuts pieces out with extractPathSegment or extractDecodedSegment. The query
 * helpers stand alone: getQueryString feeds parseQueryParams, and buildQueryString does the
 * reverse.
 */
package app.util;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * OsChina相关url解析
 */
public class OsChinaUrl implements Serializable {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String SLASH = "/";
    public static final String UNDERSCORE = "_";

    public static final String DOMAIN = "oschina.net";
    public static final String WWW_HOST = "www." + DOMAIN;
    public static final String TEAM_HOST = "team." + DOMAIN;
    public static final String GIT_HOST = "git." + DOMAIN;
    public static final String MY_HOST = "my." + DOMAIN;

    public static final String MOBILE_URL = "http://m.oschina.net/";
    public static final String NEWS_PATH = WWW_HOST + "/news/";
    public static final String PROJECT_PATH = WWW_HOST + "/p/";
    public static final String QUESTION_PATH = WWW_HOST + "/question/";
    /**
     * These two paths carry no host, so they match anywhere in the URL. They are only tested
     * inside the my-host branch.
     */
    public static final String BLOG_PATH = SLASH + "blog" + SLASH;
    public static final String TWEET_PATH = SLASH + "tweet" + SLASH;
    public static final String USER_PATH = MY_HOST + "/u/";

    public static final String QUESTION_TAG_PATH = QUESTION_PATH + "tag/";

    /**
     * Kind codes stored in type. 0 is the default of a new instance, so an unset type reads as
     * TYPE_OTHER.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_PROJECT = 2;
    public static final int TYPE_QUESTION = 3;
    public static final int TYPE_USER = 4;
    public static final int TYPE_BLOG = 5;
    public static final int TYPE_TWEET = 6;
    public static final int TYPE_TAG = 7;
    public static final int TYPE_TEAM = 8;
    public static final int TYPE_GIT = 9;
    public int id;
    public String url = "";
    public int type;

    /**
     * 补全url协议头，没有http/https前缀时对url进行URL编码并加上http前缀
     *
     * @param baseUrl url
     * @return 带协议头的url
     */
    public static final String normalizeUrl(String baseUrl) {
        return baseUrl.startsWith(HTTP_PREFIX) || baseUrl.startsWith(HTTPS_PREFIX) ? baseUrl : HTTP_PREFIX + URLEncoder.encode(baseUrl);
    }

    /**
     * 获取url中拼接的参数 如:http://xxx/p?a=b&c=d
     *
     * @return 如果没有则null
     */
    public static String getQueryString(String url) {
        url = url.trim();
        // Splits on a literal '?'. Only the piece after the first '?' is kept, so text after a
        // second '?' is dropped.
        String[] split = url.split("[?]");

        if (url.length() > 1 && split.length > 1) {
            String queryString = split[1];
            if (queryString != null)
                return queryString;
        }

        return null;
    }

    /**
     * 构造url拼接参数
     *
     * @return 以"?"开头的参数串
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");

        // Keys and values are appended as given, with no encoding.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }

        String str = sb.toString();

        // Drops the trailing '&'. {a=b} gives "?a=b&" and then "?a=b". An empty map gives "?" cut
        // down to "".
        return str.substring(0, str.length() - 1);
    }

    /**
     * 获取url中拼接的参数 如:http://xxx/p?a=b&c=d
     *
     * @return 参数表，如果没有则为空表
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        String queryString = getQueryString(url);
        if (queryString == null) {
            return params;
        }

        String[] split = queryString.split("[&]");
        for (String p : split) {
            // "a=b=c" keeps a→b and loses the rest. A bare "c" maps to "". "=x" splits into ["",
            // "x"] and stores ""→"x". A repeated key keeps the last value.
            String[] param = p.split("[=]");
            if (param.length > 1) {
                params.put(param[0], param[1]);
            } else {
                if (!param[0].isEmpty()) {
                    params.put(param[0], "");
                }
            }
        }

        return params;
    }

    /**
     * 提取路径片段，遇到第一个 "/" 截断
     *
     * @param url url
     * @param separator 分隔符
     * @return 路径片段
     */
    public static final String extractPathSegment(String url, String separator) {
        // Callers only pass a separator the URL contains; otherwise indexOf gives -1 and the cut
        // starts mid-string. For example, ".../news/123/abc" with NEWS_PATH gives "123/abc" and
        // then "123".
        url = url.substring(url.indexOf(separator) + separator.length());
        if (url.contains(SLASH)) {
            url = url.split("/")[0];
        }
        return url;
    }

    /**
     * 解码后提取路径片段，遇到第一个 "?" 截断
     *
     * @param url url
     * @param separator 分隔符
     * @return 路径片段
     */
    public static final String extractDecodedSegment(String url, String separator) {
        url = URLDecoder.decode(url);
        url = url.substring(url.indexOf(separator) + separator.length());
        if (url.contains("?")) {
            url = url.split("[?]")[0];
        }
        return url;
    }

    /**
     * 解析OsChina的网址
     *
     * @param url url
     * @return 解析结果，为空、非OsChina地址或解析失败时返回null
     */
    public static final OsChinaUrl parseOsChinaUrl(String url) {
        if (StringUtils.isEmpty(url))
            return null;

        // Normalizing first gives java.net.URL a protocol to parse; a bare host would throw
        // without one.
        url = normalizeUrl(url);
        OsChinaUrl result = null;
        try {
            URL uri = new URL(url);
            // This is a substring test on the host, so any host containing "oschina.net" is
            // accepted.
            if (uri.getHost().contains(DOMAIN)) {
                OsChinaUrl osUrl = new OsChinaUrl();

                // Branches test the whole URL, including its query, in this order: team, git, www,
                // my. The first match wins.
                if (url.contains(TEAM_HOST)) {
                    osUrl.setUrl(url);
                    osUrl.setType(TYPE_TEAM);
                } else if (url.contains(GIT_HOST)) {
                    osUrl.setUrl(url);
                    osUrl.setType(TYPE_GIT);
                } else if (url.contains(WWW_HOST)) {
                    if (url.contains(NEWS_PATH)) {
                        osUrl.setId(StringUtils.toInt(extractPathSegment(url, NEWS_PATH)));
                        osUrl.setType(TYPE_NEWS);
                    } else if (url.contains(PROJECT_PATH)) {
                        osUrl.setUrl(extractDecodedSegment(url, PROJECT_PATH));
                        osUrl.setType(TYPE_PROJECT);
                    } else if (url.contains(QUESTION_PATH)) {
                        if (url.contains(QUESTION_TAG_PATH)) {
                            osUrl.setUrl(extractDecodedSegment(url, QUESTION_TAG_PATH));
                            osUrl.setType(TYPE_TAG);
                        } else {
                            // Expects a "<x>_<id>" segment. "question/12_345" gives "12_345", and
                            // index 1 gives 345. A segment with no '_' throws, which yields null
                            // overall.
                            int id = StringUtils.toInt(extractPathSegment(url, QUESTION_PATH).split(UNDERSCORE)[1]);
                            osUrl.setId(id);
                            osUrl.setType(TYPE_QUESTION);
                        }
                    } else {
                        osUrl.setUrl(url);
                        osUrl.setType(TYPE_OTHER);
                    }
                } else if (url.contains(MY_HOST)) {
                    if (url.contains(BLOG_PATH)) {
                        osUrl.setId(StringUtils.toInt(extractPathSegment(url, BLOG_PATH)));
                        osUrl.setType(TYPE_BLOG);
                    } else if (url.contains(TWEET_PATH)) {
                        osUrl.setId(StringUtils.toInt(extractPathSegment(url, TWEET_PATH)));
                        osUrl.setType(TYPE_TWEET);
                    } else if (url.contains(USER_PATH)) {
                        osUrl.setId(StringUtils.toInt(extractPathSegment(url, USER_PATH)));
                        osUrl.setType(TYPE_USER);
                    } else {
                        String path = url.substring(url.indexOf(MY_HOST + SLASH) + MY_HOST.length() + 1);
                        if (!path.contains(SLASH)) {
                            osUrl.setUrl(path);
                            osUrl.setType(TYPE_USER);
                        } else {
                            osUrl.setUrl(url);
                            osUrl.setType(TYPE_OTHER);
                        }
                    }
                } else {
                    osUrl.setUrl(url);
                    osUrl.setType(TYPE_OTHER);
                }
                result = osUrl;
            }
        } catch (Exception e) {
            // Malformed URLs and index errors end here, leaving result null.
            e.printStackTrace();
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
