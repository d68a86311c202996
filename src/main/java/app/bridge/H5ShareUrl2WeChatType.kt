package app.bridge

import J3.a_2

import com.norvovia.bean.H5ShareUrl2WeChatBean

class H5ShareUrl2WeChatType : a_2<H5ShareUrl2WeChatBean>()
