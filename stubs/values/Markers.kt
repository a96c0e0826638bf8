/*
 * Stand-ins for the photo-editor SDK's value-holder classes that the asset setup only touches to
 * load them: each keeps a marker field.
 */
package values

class DefaultValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class ElementValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class FontValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class LayerValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class OpacityValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class RotationValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class ShadowValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class SizeValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class StickerValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class TextValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class ToolValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

class WidthValues {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}
