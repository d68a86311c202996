package app.bridge

import J3.a_2

import com.norvovia.bean.ScanHomeQrCodeBean

class ScanHomeQrCodeType : a_2<ScanHomeQrCodeBean>()
