/*
 * Exposes the plugin's main configuration through static getters, one per key, grouped under the
 * Config and Lang sections. The shared field config is taken from RPGMarketplace.instance when the
 * class is first initialized, so that instance must already be set by then. Every getter reads the
 * current field on each call. The Lang getters pass their value through Mensajes.ChatOnColor
 * before returning it. recargarConf reloads the file and swaps in the new configuration object, so
 * later calls see the edited values.
 */
package dramerio.rpgmp.utiles;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import dramerio.rpgmp.RPGMarketplace;

public class Configuration {	
		
	/**
	 * Public and non-final: any code may reassign it, and recargarConf does so after a reload.
	 */
	public static FileConfiguration config = RPGMarketplace.instance.getConfig();

	//**********Config*************
	public static String Material_Block_Type() {
		// Returned raw, without color processing, and null if the key is absent, since getString
		// is given no default here.
		return config.getString("Config.Material_Block_Type");
	}
	public static Double Holo_Name_Height() {
		// getDouble yields 0.0 when the key is absent or not numeric, so the boxed result is never
		// null.
		return config.getDouble("Config.Holo_Name_Height");
	}
	public static Double Holo_Ride_Height() {
		// Same 0.0 fallback as the name height; the two heights are separate keys and can differ.
		return config.getDouble("Config.Holo_Ride_Height");
	}

	//******Mensajes*************
	public static String Translatable_Item_Color() {
		// Read anew on each call rather than cached, so text changed by recargarConf takes effect
		// on the next call.
		return Mensajes.ChatOnColor(config.getString("Lang.Translatable_Item_Color"));
	}
	public static String Msg_Reload() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Reload"));
	}
	public static String Msg_Help() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Help"));
	}
	public static String Msg_No_Permission() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_No_Permission"));
	}
	public static String Msg_Market_Created() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Market_Created"));
	}
	public static String Msg_Market_Needed() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Market_Needed"));
	}
	public static String Msg_Market_Own() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Market_Own"));
	}
	public static String Msg_Market_Closed() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Market_Closed"));
	}
	public static String Msg_Shop_Closed() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Shop_Closed"));
	}
	public static String Msg_Item_Back() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Item_Back"));
	}
	
	public static String Msg_Price_Set() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Price_Set"));
	}
	public static String Msg_Price_Set_Multiple() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Price_Set_Multiple"));
	}
	
	public static String Msg_Item_Buy() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Item_Buy"));
	}
	public static String Msg_Item_Sold() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Item_Sold"));
	}
	public static String Msg_Player_Enter() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Player_Enter"));
	}
	public static String Msg_Player_Left() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Player_Left"));
	}
	public static String Msg_Player_Dead() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Player_Dead"));
	}
	public static String Msg_Player_Tp() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Player_Tp"));
	}

	public static String Msg_No_Items() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_No_Items"));
	}
	public static String Msg_Kicked_Afk() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Kicked_Afk"));
	}
	public static String Msg_Restored_Market() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Restored_Market"));
	}
	public static String Msg_Rejoin_Market() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Rejoin_Market"));
	}
	
	public static String Msg_Invalid_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Name"));
	}
	/**
	 * The key must match the YAML entry character for character, exactly as written here.
	 */
	public static String Msg_Invalid_Imput() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Imput"));
	}

	public static String Msg_Invalid_Loc() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Loc"));
	}
	public static String Msg_Invalid_Item() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Item"));
	}
	public static String Msg_Invalid_Space() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Space"));
	}
	public static String Msg_Invalid_Money() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Invalid_Money"));
	}
	public static String Msg_Not_Allowed_Item() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Not_Allowed_Item"));
	}
	public static String Msg_Can_Not_Go_Afk() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Can_Not_Go_Afk"));
	}
	
	/**
	 * Like the Msg_ getters, this returns the stored text after ChatOnColor, with no values filled
	 * in.
	 */
	public static String Price() {
		return Mensajes.ChatOnColor(config.getString("Lang.Price"));
	}
	public static String Price_Info() {
		return Mensajes.ChatOnColor(config.getString("Lang.Price_Info"));
	}
	public static String Default_Shop_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Default_Shop_Name"));
	}
	/**
	 * Each default name is a separate key, and this getter has no fallback to Default_Shop_Name
	 * when its own key is missing.
	 */
	public static String Default_AFK_Shop_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Default_AFK_Shop_Name"));
	}
	public static String Default_Inv_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Default_Inv_Name"));
	}
	public static String Default_Inv_Items_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Default_Inv_Items_Name"));
	}
	public static String Default_Inv_Mode_Name() {
		return Mensajes.ChatOnColor(config.getString("Lang.Default_Inv_Mode_Name"));
	}

	//************Command_Messages*******************
	public static String Msg_Loc_Not_Allow() {
		// These command messages also live under the Lang section, not in a separate one.
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Loc_Not_Allow"));
	}
	public static String Msg_Region_Exist() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Region_Exist"));
	}
	public static String Msg_Region_No_Exist() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Region_No_Exist"));
	}
	public static String Msg_Region_Created() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Region_Created"));
	}
	public static String Msg_Region_Delete() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Region_Delete"));
	}
	public static String Msg_Wrong_World() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Wrong_World"));
	}
	public static String Msg_Point_Set() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Point_Set"));
	}
	public static String Msg_Set_Points() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Set_Points"));
	}
	public static String Msg_Status_Change() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Status_Change"));
	}
	public static String Msg_No_Regions() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_No_Regions"));
	}
	public static String Msg_Coord_Not_Set() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Coord_Not_Set"));
	}
	
	/**
	 * A single line under Lang, unlike the list-valued keys below it.
	 */
	public static String Msg_Regions_List() {
		return Mensajes.ChatOnColor(config.getString("Lang.Msg_Regions_List"));
	}
	
	//********************Lists*********************
	public static List<String> Msg_Check_Region() {
		// getStringList yields an empty list when the key is absent, and the list form of
		// ChatOnColor is used for these entries.
		return Mensajes.ChatOnColor(config.getStringList("Lang.Msg_Check_Region"));
	}

	public static List<String> Msg_Mp_Help() {
		return Mensajes.ChatOnColor(config.getStringList("Lang.Msg_Mp_Help"));
	}
	public static List<String> Msg_Mpr_Help() {
		return Mensajes.ChatOnColor(config.getStringList("Lang.Msg_Mpr_Help"));
	}

	// Reloads the plugin config and refreshes the cached reference
	public static void recargarConf() {
		// Bukkit's reloadConfig builds a new configuration object, so the field must be reassigned
		// afterwards; without the next line the getters would keep reading the old values.
		RPGMarketplace.instance.reloadConfig();
		// Must come after the reload, because swapping the order would fetch the object that is
		// about to be replaced.
		config = RPGMarketplace.instance.getConfig();
	}
	
}
