package app.bridge

import J3.a_2

import com.norvovia.bean.H5ShareImage2WeChatBean

class H5ShareImage2WeChatType : a_2<H5ShareImage2WeChatBean>()
