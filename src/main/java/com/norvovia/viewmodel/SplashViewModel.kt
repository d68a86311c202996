package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

/** 启动页 */
class SplashViewModel : BaseViewModel()
