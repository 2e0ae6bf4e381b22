/*
 * Shows a balance as horizontal bars: a full-width separator track tinted gray, plus a deductible
 * bar and a spent bar whose widths are each value's share of the maximum. Each bar has a label
 * placed over its end. Data comes either as a Parceler-wrapped BalanceViewData in the arguments
 * (built by newInstance) or through setBalanceViewData. onContentViewCreated tints the bars, wires
 * label clicks and then calls updateBalanceViews. Widths and label positions depend on measured
 * sizes, so each sizing or placement step runs at once if its view is laid out with no pending
 * layout request, and otherwise defers to a one-shot layout-change listener. Clicks on the four
 * label views become a label text plus an index for a BalanceLabelClickListener.
 */
package app.webview

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.adapter.base.BalanceLabelClickListener
import app.adapter.base.CategoryLoader
import org.parceler.Parcels
import app.ui.animation.WidthAnimation
import app.ui.base.LoadingFragment
import app.ui.binding.PageLayoutBinding
import com.fenrimex.android.R
import com.fenrimex.android.ui.common.models.BalanceViewData
import com.fenrimex.android.ui.common.models.Branding
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.UiUtils

class BalanceViewFragment : LoadingFragment(), View.OnClickListener {

    /**
     * Source for updateBalanceViews; it is set from the arguments in onCreate or replaced later by
     * setBalanceViewData.
     */
    private var balanceData: BalanceViewData? = null
    /**
     * Tints resolved in onContentViewCreated: maxColor goes to the separator track,
     * deductibleColor to the deductible bar and spentColor to the spent bar.
     */
    private var maxColor: Int? = null
    private var deductibleColor: Int? = null
    private var spentColor: Int? = null
    /**
     * Receives label clicks from onClick; while it is null, clicks are ignored.
     */
    private var listener: BalanceLabelClickListener? = null
    private var _binding: PageLayoutBinding? = null
    /**
     * Non-null accessor over _binding; it throws NullPointerException if read before onCreateView
     * or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the same key that newInstance writes, so a recreated fragment gets its data
            // back from its arguments.
            balanceData = Parcels.unwrap<BalanceViewData>(it.getParcelable("balanceViewData"))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here (false); the fragment framework attaches
        // the returned root itself.
        _binding = PageLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Colors are resolved first so the tints below can use them; updateBalanceViews runs last
     * because it reads and sizes the bound views.
     */
    override fun onContentViewCreated(view: View) {
        val branding: Branding = BrandingHolder.getBranding2()

        // Resource defaults; of the three, only spentColor can be replaced by branding.
        maxColor = ContextCompat.getColor(requireContext(), R.color.common_gray_bg)
        deductibleColor = ContextCompat.getColor(requireContext(), R.color.common_gray)
        spentColor = ContextCompat.getColor(requireContext(), R.color.common_progress)

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the error
        // is reported and the resource default set above stays in place.
        try {
            spentColor = Color.parseColor(branding.primaryProgressColor)
        } catch (e: IllegalArgumentException) {
            LogUtils.reportError(TAG, e.message, e, false)
        }

        binding.subtitleBranding.setOnClickListener(this)
        binding.titleBranding.setOnClickListener(this)
        binding.hintBranding.setOnClickListener(this)
        binding.captionBranding.setOnClickListener(this)

        // SRC_ATOP paints the color only over the drawable's opaque pixels, so each background
        // keeps its shape and transparency.
        val mode = PorterDuff.Mode.SRC_ATOP

        maxColor?.let {
            binding.separatorView.background.colorFilter =
                    PorterDuffColorFilter(it, mode)
        }
        deductibleColor?.let { binding.deductibleProgress.background.colorFilter = PorterDuffColorFilter(it, mode) }
        spentColor?.let { binding.spentProgress.background.colorFilter = PorterDuffColorFilter(it, mode) }

        updateBalanceViews()
    }

    /**
     * Fills the labels and sizes both bars from balanceData, using maxVal as the denominator for
     * both ratios; without data or maxVal the whole container is hidden. It can run again after
     * setBalanceViewData, but only while the view exists, since every step goes through binding.
     */
    fun updateBalanceViews() {
        // without data or a maximum there is nothing to show
        val data = balanceData ?: run {
            binding.balanceContainer.visibility = View.GONE
            return
        }
        val maxVal = data.maxVal ?: run {
            binding.balanceContainer.visibility = View.GONE
            return
        }
        // Only categories 4 and 5 fill these labels; for any other category they keep their
        // inflated text. In category 4, statusText shows minVal and both hint and caption show
        // maxValTitle; in category 5, the caption shows the maxVal amount instead.
        if (data.category == 4L) {
            setTextOrHide(data.minVal, binding.statusText)
            setTextOrHide(data.maxValTitle, binding.hintBranding)
            setTextOrHide(data.maxValTitle, binding.captionBranding)
            setTextOrHide(data.spentVal, binding.footnoteText)
        } else if (data.category == 5L) {
            setTextOrHide(data.maxValTitle, binding.hintBranding)
            setTextOrHide(data.maxVal, binding.captionBranding)
            setTextOrHide(data.spentVal, binding.footnoteText)
        }
        // The spent bar is shown only for a non-empty value whose parsed amount, truncated to Int,
        // is positive.
        if (!UiUtils.isEmptyText(data.spentVal) && AppUtils.parseAmount(data.spentVal).toInt() > 0) {
            // The width is the track width times spent/max; for example, a 300 px track with spent
            // 50 and max 200 gives 300 * 0.25 = 75 px. measuredWidth only holds a real value after
            // layout, which is why the code checks first and otherwise defers.
            if (ViewCompat.isLaidOut(binding.spentProgress) && !binding.spentProgress.isLayoutRequested) {
                binding.spentProgress.layoutParams.width =
                    (binding.separatorView.measuredWidth * (AppUtils.parseAmount(data.spentVal) / AppUtils.parseAmount(maxVal))).toInt()
            } else {
                // The deferred path runs once on the bar's next layout change and then
                // unregisters, so later layouts do not reset the width.
                binding.spentProgress.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        binding.spentProgress.layoutParams.width =
                            (binding.separatorView.measuredWidth * (AppUtils.parseAmount(data.spentVal) / AppUtils.parseAmount(maxVal))).toInt()
                    }
                })
            }
            // This listener is registered after the width listener, so on a pass where both fire,
            // the animation reads the width just set. It then runs WidthAnimation over the range
            // from the bar's x to its target width, for 1000 ms.
            binding.spentProgress.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    val anim = WidthAnimation(binding.spentProgress)
                    anim.duration = 1000
                    anim.setRange(binding.spentProgress.x.toInt(), binding.spentProgress.layoutParams.width)

                    binding.spentProgress.startAnimation(anim)
                }
            })

            // Places innerLayout, the spent bar's label, centred on the bar's end. position is the
            // left edge that centres it: with bar x 20, width 75 and label width 60, position is
            // 20 + 75 - 30 = 65. addRule only adds rules, so rules and margins set by an earlier
            // call stay on these params.
            if (ViewCompat.isLaidOut(binding.layoutBottom) && !binding.layoutBottom.isLayoutRequested) {
                val position = binding.spentProgress.x.toInt() + binding.spentProgress.layoutParams.width -
                        (binding.innerLayout.width / 2.0f).toInt()
                // If the label would sit near or left of statusText (with 5 px slack), it is
                // pinned to the start when it would begin at or before statusText's left edge;
                // otherwise it is shifted by a left margin of position and centred.
                if (position <= binding.statusText.right + 5) {
                    if (position <= binding.statusText.left) {
                        var infoParams = binding.innerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                        binding.innerLayout.gravity = Gravity.START

                    } else {
                        //move text
                        var infoParams = binding.innerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                        binding.innerLayout.gravity = Gravity.CENTER_HORIZONTAL

                    }
                } else {
                    // If the label's right edge comes within 5 px of stripLayout, it is pinned to
                    // the end when it would also pass the track's right edge, and otherwise moved
                    // by its margin. When the label fits between statusText and stripLayout,
                    // nothing here changes its placement.
                    if (binding.innerLayout.width + position >= binding.stripLayout.left - 5) {
                        if (binding.innerLayout.width + position >= binding.separatorView.right) {
                            var infoParams = binding.innerLayout.layoutParams
                            infoParams = infoParams as RelativeLayout.LayoutParams
                            infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                            binding.innerLayout.gravity = Gravity.END

                        } else {
                            var infoParams = binding.innerLayout.layoutParams
                            infoParams = infoParams as RelativeLayout.LayoutParams
                            infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                            binding.innerLayout.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                }
            } else {
                // even though the view is inflated layout is not yet complete
                binding.layoutBottom.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        // Same placement as the immediate branch, run once after layoutBottom's
                        // next layout, when widths and positions have been measured.
                        val position = binding.spentProgress.x.toInt() + binding.spentProgress.layoutParams.width -
                                (binding.innerLayout.width / 2.0f).toInt()
                        if (position <= binding.statusText.right + 5) {
                            if (position <= binding.statusText.left) {
                                var infoParams = binding.innerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams

                                infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                                binding.innerLayout.gravity = Gravity.START

                            } else {
                                //move text
                                var infoParams = binding.innerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                binding.innerLayout.gravity = Gravity.CENTER_HORIZONTAL

                            }
                        } else {
                            if (binding.innerLayout.width + position >= binding.stripLayout.left - 5) {
                                if (binding.innerLayout.width + position >= binding.separatorView.right) {
                                    var infoParams = binding.innerLayout.layoutParams
                                    infoParams = infoParams as RelativeLayout.LayoutParams
                                    infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                                    binding.innerLayout.gravity = Gravity.END

                                } else {
                                    //move text
                                    var infoParams = binding.innerLayout.layoutParams
                                    infoParams = infoParams as RelativeLayout.LayoutParams
                                    infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                    binding.innerLayout.gravity = Gravity.CENTER_HORIZONTAL

                                }
                            }
                        }

                    }
                })
            }
        } else {
            // When the spent amount is missing or not positive, the bar is hidden; only an amount
            // that truncates to exactly 0 also pins its label to the start.
            binding.spentProgress.visibility = View.GONE
            if (AppUtils.parseAmount(data.spentVal).toInt() == 0) {
                var infoParams = binding.innerLayout.layoutParams
                infoParams = infoParams as RelativeLayout.LayoutParams

                infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                binding.innerLayout.gravity = Gravity.START
            }
        }
        // The deductible bar follows the same visibility rule and width ratio as the spent bar.
        // Its value goes into both primaryText and secondaryText so the placement below can show
        // whichever one fits.
        if (!UiUtils.isEmptyText(data.deductibleVal) && AppUtils.parseAmount(data.deductibleVal).toInt() > 0) {
            binding.secondaryText.text = data.deductibleVal
            binding.primaryText.text = data.deductibleVal
            setTextOrHide(data.deductibleValTitle, binding.subtitleBranding)
            // Example: a 300 px track, deductible 120 and max 200 give 300 * 0.6 = 180 px.
            if (ViewCompat.isLaidOut(binding.deductibleProgress) && !binding.deductibleProgress.isLayoutRequested) {
                binding.deductibleProgress.layoutParams.width =
                    (binding.separatorView.measuredWidth * (AppUtils.parseAmount(data.deductibleVal) / AppUtils.parseAmount(maxVal))).toInt()
            } else {
                binding.deductibleProgress.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        binding.deductibleProgress.layoutParams.width =
                            (binding.separatorView.measuredWidth * (AppUtils.parseAmount(data.deductibleVal) / AppUtils.parseAmount(maxVal))).toInt()
                    }
                })
            }


            // Top row: footerLayout is centred on the deductible bar's end, using the same
            // position formula as the spent label.
            if (ViewCompat.isLaidOut(binding.layoutTop) && !binding.layoutTop.isLayoutRequested) {
                val position = binding.deductibleProgress.x.toInt() + binding.deductibleProgress.layoutParams.width -
                        (binding.footerLayout.width / 2.0f).toInt()
                val endPos = binding.detailLayout.left
                // If the footer would come within 5 px of detailLayout, captionBranding replaces
                // hintBranding. The footer is then pinned to the end if it would pass the track's
                // right edge, or moved by its margin otherwise.
                if (binding.footerLayout.width + position >= endPos - 5) {
                    binding.hintBranding.visibility = View.GONE
                    binding.captionBranding.visibility = View.VISIBLE
                    if (binding.footerLayout.width + position >= binding.separatorView.right) {
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        binding.footerLayout.gravity = Gravity.END

                    } else {
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                        binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                    }
                } else {
                    // Otherwise the footer is pinned to the start when it would begin at or before
                    // statusText's left edge, or moved by its margin and centred.
                    if (position <= binding.statusText.left) {
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                        binding.footerLayout.gravity = Gravity.START

                    } else {
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                        binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                    }
                }
            } else {
                // even though the view is inflated layout is not yet complete
                binding.layoutTop.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        // Same top-row placement as the immediate branch, run once after
                        // layoutTop's next layout.
                        val position = binding.deductibleProgress.x.toInt() + binding.deductibleProgress.layoutParams.width -
                                (binding.footerLayout.width / 2.0f).toInt()
                        val endPos = binding.detailLayout.left
                        if (binding.footerLayout.width + position >= endPos - 5) {
                            binding.hintBranding.visibility = View.GONE
                            binding.captionBranding.visibility = View.VISIBLE
                            if (binding.footerLayout.width + position >= binding.separatorView.right) {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                                binding.footerLayout.gravity = Gravity.END

                            } else {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL


                            }
                        } else {
                            if (position <= binding.statusText.left) {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                                binding.footerLayout.gravity = Gravity.START


                            } else {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.setMargins(position, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                            }
                        }
                    }
                })


            }

            // Bottom row: position is the deductible bar's end, position1 centres footerLayout on
            // it and position2 centres contentLayout on it. For example, an end of 180, an 80 px
            // footer and a 40 px content label give position1 140 and position2 160.
            if (ViewCompat.isLaidOut(binding.layoutBottom) && !binding.layoutBottom.isLayoutRequested) {
                val position = binding.deductibleProgress.x.toInt() + binding.deductibleProgress.layoutParams.width
                val position1 = position - (binding.footerLayout.width / 2.0f).toInt()
                val position2 = position - (binding.contentLayout.width / 2.0f).toInt()
                // If contentLayout would touch statusText, secondaryText is shown instead of
                // primaryText, and the footer goes to the start or to position1.
                if (position2 <= binding.statusText.right + 5) {

                    binding.primaryText.visibility = View.GONE
                    binding.secondaryText.visibility = View.VISIBLE
                    if (position1 <= binding.statusText.left) {
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                        binding.footerLayout.gravity = Gravity.START

                    } else {
                        //move text
                        var infoParams = binding.footerLayout.layoutParams
                        infoParams = infoParams as RelativeLayout.LayoutParams
                        infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                        binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                    }
                } else {
                    // If contentLayout would come within 5 px of stripLayout, the texts are
                    // swapped the same way and the footer is pinned to the end or moved to
                    // position1.
                    if (binding.contentLayout.width + position2 >= binding.stripLayout.left - 5) {
                        binding.primaryText.visibility = View.GONE
                        binding.secondaryText.visibility = View.VISIBLE
                        if (binding.footerLayout.width + position1 >= binding.separatorView.right) {
                            var infoParams = binding.footerLayout.layoutParams
                            infoParams = infoParams as RelativeLayout.LayoutParams
                            infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                            binding.footerLayout.gravity = Gravity.END

                        } else {
                            var infoParams = binding.footerLayout.layoutParams
                            infoParams = infoParams as RelativeLayout.LayoutParams
                            infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                            binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                        }
                    } else {

                        // Otherwise, if the footer alone would reach detailLayout, the texts are
                        // swapped and the footer is moved. Only when neither collides is
                        // contentLayout itself moved to position2, and then primaryText stays
                        // visible.
                        if (binding.footerLayout.width + position1 >= binding.detailLayout.left - 5) {
                            binding.primaryText.visibility = View.GONE
                            binding.secondaryText.visibility = View.VISIBLE
                            run {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                            }


                        } else {
                            var infoParams = binding.contentLayout.layoutParams
                            infoParams = infoParams as RelativeLayout.LayoutParams
                            infoParams.setMargins(position2, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                            binding.contentLayout.gravity = Gravity.CENTER_HORIZONTAL

                        }

                    }
                }
            } else {
                // even though the view is inflated layout is not yet complete
                binding.layoutBottom.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        // Same bottom-row placement as the immediate branch, run once after
                        // layoutBottom's next layout.
                        val position = binding.deductibleProgress.x.toInt() + binding.deductibleProgress.layoutParams.width
                        val position1 = position - (binding.footerLayout.width / 2.0f).toInt()
                        val position2 = position - (binding.contentLayout.width / 2.0f).toInt()
                        if (position2 <= binding.statusText.right + 5) {
                            binding.primaryText.visibility = View.GONE
                            binding.secondaryText.visibility = View.VISIBLE
                            if (position1 <= binding.statusText.left) {
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                                binding.footerLayout.gravity = Gravity.START

                            } else {
                                //move text
                                var infoParams = binding.footerLayout.layoutParams
                                infoParams = infoParams as RelativeLayout.LayoutParams
                                infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                            }
                        } else {

                            if (binding.contentLayout.width + position2 >= binding.stripLayout.left - 5) {
                                binding.primaryText.visibility = View.GONE
                                binding.secondaryText.visibility = View.VISIBLE
                                if (binding.footerLayout.width + position1 >= binding.separatorView.right) {
                                    var infoParams = binding.footerLayout.layoutParams
                                    infoParams = infoParams as RelativeLayout.LayoutParams
                                    infoParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                                    binding.footerLayout.gravity = Gravity.END

                                } else {
                                    var infoParams = binding.footerLayout.layoutParams
                                    infoParams = infoParams as RelativeLayout.LayoutParams
                                    infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                    binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL


                                }
                            } else {

                                if (binding.footerLayout.width + position1 >= binding.detailLayout.left - 5) {
                                    binding.primaryText.visibility = View.GONE
                                    binding.secondaryText.visibility = View.VISIBLE
                                    run {
                                        var infoParams = binding.footerLayout.layoutParams
                                        infoParams = infoParams as RelativeLayout.LayoutParams
                                        infoParams.setMargins(position1, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                        binding.footerLayout.gravity = Gravity.CENTER_HORIZONTAL

                                    }


                                } else {
                                    var infoParams = binding.contentLayout.layoutParams
                                    infoParams = infoParams as RelativeLayout.LayoutParams
                                    infoParams.setMargins(position2, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin)
                                    binding.contentLayout.gravity = Gravity.CENTER_HORIZONTAL

                                }

                            }

                        }


                    }
                })
            }
        } else {
            // With no positive deductible, its bar, its title and primaryText are hidden;
            // secondaryText keeps whatever visibility it had.
            binding.deductibleProgress.visibility = View.GONE
            binding.subtitleBranding.visibility = View.GONE
            binding.primaryText.visibility = View.GONE

        }
    }

    /**
     * Only stores the data; updateBalanceViews must be called afterwards, with the view created,
     * for the data to be shown.
     */
    fun setBalanceViewData(data: BalanceViewData?) {
        balanceData = data
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setBalanceLabelClickListener(balanceLabelClickListener: BalanceLabelClickListener) {
        listener = balanceLabelClickListener
    }

    /**
     * Maps label clicks to an index. Subtitle and title always send 0. Hint and caption send 0 for
     * Deductible, 1 for Out of Pocket Max. or Annual Benefit Max., and 2 for Rollover Max.; any
     * other text sends nothing. Each call passes the label's current text.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val viewId = view?.id
        when (viewId) {
            R.id.subtitle_branding -> listener?.onBalanceLabelClick(binding.subtitleBranding.text.toString(), 0)
            R.id.title_branding -> listener?.onBalanceLabelClick(binding.titleBranding.text.toString(), 0)
            R.id.hint_branding -> {
                when (binding.hintBranding.text) {
                    "Deductible" -> listener?.onBalanceLabelClick(binding.hintBranding.text.toString(), 0)
                    "Out of Pocket Max." -> listener?.onBalanceLabelClick(binding.hintBranding.text.toString(), 1)
                    "Annual Benefit Max." -> listener?.onBalanceLabelClick(binding.hintBranding.text.toString(), 1)
                    "Rollover Max." -> listener?.onBalanceLabelClick(binding.hintBranding.text.toString(), 2)
                }
            }
            // Same text-to-index mapping as the hint label, written as a when with conditions.
            R.id.caption_branding -> {
                when {
                    binding.captionBranding.text == "Deductible" -> listener?.onBalanceLabelClick(binding.captionBranding.text.toString(), 0)
                    binding.captionBranding.text == "Out of Pocket Max." -> listener?.onBalanceLabelClick(binding.captionBranding.text.toString(), 1)
                    binding.captionBranding.text == "Annual Benefit Max." -> listener?.onBalanceLabelClick(binding.captionBranding.text.toString(), 1)
                    binding.captionBranding.text == "Rollover Max." -> listener?.onBalanceLabelClick(binding.captionBranding.text.toString(), 2)
                }
            }
        }
    }

    companion object {

        private val TAG = BalanceViewFragment::class.java.simpleName

        /**
         * Wraps the data with Parceler under the key that onCreate reads; when data is null, the
         * key is simply left out of the arguments.
         */
        fun newInstance(data: BalanceViewData?): BalanceViewFragment {
            val args = Bundle()
            if (data != null) args.putParcelable("balanceViewData", Parcels.wrap(data))
            val fragment = BalanceViewFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Exposes the private TAG, which is the class's simple name.
         */
        fun getTag() = TAG

    }

    /**
     * Fixed answers for LoadingFragment's hooks: fragment id 0 and no CategoryLoader.
     */
    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }
}
