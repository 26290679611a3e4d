package app.mapping

/** Copies this object's fields into a new instance of [type], by name (ModelMapperConfig's rules). */
fun <T> Any.passTransform(type: Class<T>): T = ModelMapperConfig.instance.map(this, type)
