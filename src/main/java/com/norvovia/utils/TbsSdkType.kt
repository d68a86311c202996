package com.norvovia.utils

/** Which X5 (TBS) SDK API InitResourcesUtils initialises by reflection. */
enum class TbsSdkType {
    OLD,
    NEW
}
