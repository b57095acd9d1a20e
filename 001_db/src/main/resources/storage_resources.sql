CREATE TABLE T_RES_PHYSICAL_VOLUME (
	Physical_Volume_Id INT PRIMARY KEY,
	Name VARCHAR(255),
	Display_Name VARCHAR(255),
	Operational_Status INT,
	Capacity BIGINT,
	Update_Timestamp TIMESTAMP,
	Subsystem_Id VARCHAR(255),
	Serial_Number VARCHAR(255)
);

CREATE TABLE T_RES_MASKING_INFO (
	Masking_Info_Id INT PRIMARY KEY,
	Host_ID VARCHAR(255),
	Host_Element_Name VARCHAR(255),
	Subsystem_Id VARCHAR(255)
);

CREATE TABLE T_Res_Storage_Pool (
	Pool_ID INT PRIMARY KEY,
	Name VARCHAR(255),
	Display_Name VARCHAR(255),
	Operational_Status INT,
	Capacity BIGINT,
	Total_Available_Space BIGINT,
	Last_Probe_Time TIMESTAMP,
	Data_Redundancy_Min INT,
	Data_Redundancy_Max INT,
	Data_Redundancy_Def INT,
	Pck_Redundancy_Min INT,
	Pck_Redundancy_Max INT,
	Pck_Redundancy_Def INT,
	Primordial SMALLINT,
	Subsystem_Id VARCHAR(255)
);
