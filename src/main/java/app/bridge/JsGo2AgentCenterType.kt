package app.bridge

import J3.a_2

import com.norvovia.bean.JsGo2AgentCenterBean

class JsGo2AgentCenterType : a_2<JsGo2AgentCenterBean>()
