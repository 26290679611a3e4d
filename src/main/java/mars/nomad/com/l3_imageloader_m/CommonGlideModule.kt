/*
 * Glide app module that subclasses AppGlideModule and overrides nothing.
 */
package mars.nomad.com.l3_imageloader_m

import com.bumptech.glide.module.AppGlideModule

class CommonGlideModule:AppGlideModule()
