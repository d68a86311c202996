package app.bridge

import J3.a_2

import com.norvovia.bean.H52QuavomexPageUIBean

class H52QuavomexPageType : a_2<H52QuavomexPageUIBean>()
