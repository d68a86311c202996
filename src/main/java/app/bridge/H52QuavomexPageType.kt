/*
 * Gson type token for parsing JSON into H52QuavomexPageUIBean.
 */
package app.bridge

import com.google.gson.reflect.TypeToken

import com.norvovia.bean.H52QuavomexPageUIBean

class H52QuavomexPageType : TypeToken<H52QuavomexPageUIBean>()
