package app.bridge

import J3.a_2

import com.norvovia.bean.MerchantTransferDataBean

class MerchantTransferDataType: a_2<MerchantTransferDataBean>()
