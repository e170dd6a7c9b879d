package symevan.abudhabi.taxi.fragments

import com.esri.arcgisruntime.geometry.EnvelopeBuilder
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import kotlin.jvm.internal.Ref
import java.util.TimerTask

// Moves the graphic one step per tick; on the last step it snaps to newPoint and stops.
internal class AnimateTask(
    private val builder: EnvelopeBuilder,
    private val dx: Double,
    private val dy: Double,
    private val graphic: Graphic,
    private val count: Ref.IntRef,
    private val newPoint: Point
) : TimerTask() {
    override fun run() {
        builder.offsetBy(dx, dy)
        // The centre of the shifted envelope becomes the graphic's position for this step.
        graphic.geometry = builder.toGeometry().center
        count.element--
        if (count.element == 0) {
            val attrs = graphic.attributes
            attrs["animating"] = false
            // Snap to newPoint so drift from the repeated offsets cannot leave it off target.
            graphic.geometry = newPoint
            cancel()
        }
    }

}
