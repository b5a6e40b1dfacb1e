package com.valvovan.qizhou;

import net.minecraftforge.fml.common.Mod;

/** 模组入口。 */
@Mod("qizhou")
public final class Qizhou {
}
