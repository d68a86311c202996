/*
 * Gson type token for parsing JSON into JsGo2AgentCenterBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.JsGo2AgentCenterBean

class JsGo2AgentCenterType : TypeToken<JsGo2AgentCenterBean>()
