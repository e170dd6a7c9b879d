package symevan.abudhabi.taxi.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.zeugmasolutions.localehelper.Locales
import symevan.abudhabi.taxi.databinding.ActivitySplashBinding
import symevan.abudhabi.taxi.fragments.TermsNConditionsDialogFragment
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Config
import symevan.abudhabi.taxi.networks.NetworkCallback

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateConfig()
    }

    private fun updateConfig() {
        //try updating config
        ConfigManager.getInstance().updateConfig(object : NetworkCallback<Config>() {
            override fun success(configFromServer: Config?) {
                super.success(configFromServer)
                // The network reply can arrive after the activity has started finishing. In that
                // case nothing is saved and no navigation happens.
                if (isFinishing)
                    return

                // A null server config leaves the stored config unchanged, but startup still
                // continues to initViews.
                if(configFromServer != null){
                    //update config data
                    updateConfig(configFromServer)
                    //now the config is updated from server, save it in shared preference
                    ConfigManager.getInstance().saveConfigToSP(configFromServer)
                }

                initViews()
            }

            override fun failure(errorMessage: String?, isNetworkError: Boolean) {
                super.failure(errorMessage, isNetworkError)
                if (isFinishing)
                    return

                //get config from assets
                val configFromAssets = ConfigManager.getInstance().getConfig()

                //update config data from assets
                updateConfig(configFromAssets)

                // The config from ConfigManager is applied when the network call fails, so startup
                // still reaches initViews.
                initViews()
            }
        })
    }

    //updates config param
    private fun updateConfig(config: Config) {
        // This receives both server and fallback configs. appVersionNoAndroid must be non-null, or
        // this line throws.
        ConfigManager.getInstance().updateVersionNo(config.appVersionNoAndroid!!)

        //save config to shared preference
        ConfigManager.getInstance().saveConfigToSP(config)
    }

    private fun initViews() {
        // The startup checks run in order: language first, then acceptance of the terms, then
        // login state. Each failed check stops the flow at that screen.
        if (LocaleManager.isLanguageSetAlready(this)) {
            //language was set already
            if (!SharedPreferenceManager.getInstance().isAgreedConditions(this)) {
                //if didn't agree to the terms and conditions
                showTermsNConditionsDialog()
            } else {
                //if user was logged in already, navigate user to main application activity
                if (SharedPreferenceManager.getInstance().isUserLoggedIn())
                //navigate to main application map
                    goToMap()
                else
                //navigate user to login screen
                    goToLogin()
            }
        } else {

            //language was not set already, show language selector
            binding.localeContainer.visibility = View.VISIBLE
        }

        //language selection
        binding.selectLanguageContainer.setOnCheckedChangeListener { _, checkedId ->
            val selectedRadioButton: RadioButton = findViewById(checkedId)
            // Any checked button other than the English option is treated as Arabic.
            if (selectedRadioButton == binding.englishOption) {
                //english in selected
                LocaleManager.setNewLocale(this@SplashActivity, "en")
                updateLocale(Locales.English)
            } else {
                //arabic is selected
                LocaleManager.setNewLocale(this@SplashActivity, "ar")
                updateLocale(Locales.Arabic)
            }

            //now restart this activity to get displayed successfully everything
            LocaleManager.restartActivity(this)

            //asks user to agree
            showTermsNConditionsDialog()
        }
    }

    private fun showTermsNConditionsDialog() {
        if (isFinishing) //check is it finishing
            return

        //show terms and conditions dialog and ask user agreement
        val dialog: TermsNConditionsDialogFragment = TermsNConditionsDialogFragment()
        // The dialog cannot be dismissed by back or an outside tap, so the user must respond to
        // it.
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, dialog.toString())
    }

    private fun goToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing the splash screen keeps Back from returning to it.
        finish()
    }

    private fun goToMap() {
        val mapActivityIntent = Intent(this, MapActivity::class.java)
        // Only the "SCAN" and "RIDES" actions are forwarded to MapActivity. Any other action is
        // dropped.
        if(intent.action == "SCAN"){
            mapActivityIntent.action = intent.action
        } else if(intent.action == "RIDES"){
            mapActivityIntent.action = intent.action
        }
        startActivity(mapActivityIntent)
        finish()
    }
}
