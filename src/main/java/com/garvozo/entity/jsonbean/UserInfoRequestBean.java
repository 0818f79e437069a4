/*
 * Models a nested user-profile reply as a tree of mutable, serializable beans. The outer object
 * pairs a type string with a ReturnContent, which holds lists of Photo and Vote entries plus
 * single Voice, Infodetail and Userchoice objects. Every class is a plain holder whose getters
 * return exactly what the matching setter last stored, with no validation, copying or derived
 * values. The whole graph can be serialized together because each nested class implements
 * Serializable, provided the List instances placed in it are serializable too. Fields left unset
 * stay null, except the int age in Infodetail, which stays 0.
 */
package com.garvozo.entity.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping a member makes instances serialized earlier unreadable; the same holds for
 * every nested class below.
 */
public class UserInfoRequestBean implements Serializable {
	/**
	 * Null until set, so code reading a reply must check it before reaching any section inside.
	 */
	private ReturnContent return_content;
    /**
     * Kept as a String here, unlike the boolean flag of the same name in ResponseData, so code
     * that reads both classes must handle each type separately.
     */
    private String return_type;

    public ReturnContent getReturn_content() {
        return return_content;
    }

    public void setReturn_content(ReturnContent return_content) {
        this.return_content = return_content;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    /**
     * Static nested, so instances need no enclosing UserInfoRequestBean and can be built or
     * deserialized on their own.
     */
    public static class ReturnContent implements Serializable{
		/**
		 * The List interface itself is not Serializable; serializing this object succeeds only if
		 * the list stored here is an implementation that is, and each Photo in it is serializable
		 * by its own declaration.
		 */
		private List<Photo> photo;
        private Voice voice;
        private Infodetail infodetail;
        /**
         * The same list rule as photo applies, and order and duplicates are kept exactly as the
         * stored list holds them.
         */
        private List<Vote> votedList;
        private Userchoice userchoice;


        public Userchoice getUserchoice() {
            return userchoice;
        }

        public void setUserchoice(Userchoice userchoice) {
            this.userchoice = userchoice;
        }

        public Infodetail getInfodetail() {
            return infodetail;
        }

        public void setInfodetail(Infodetail infodetail) {
            this.infodetail = infodetail;
        }

        public Voice getVoice() {
            return voice;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that add or remove entries change
         * this object's contents.
         */
        public List<Photo> getPhoto() {
            return photo;
        }

        /**
         * Stores the caller's list by reference; later changes the caller makes to that list are
         * seen here.
         */
        public void setPhoto(List<Photo> photo) {
            this.photo = photo;
        }

        public List<Vote> getVotedList() {
            return votedList;
        }

        public void setVotedList(List<Vote> votedList) {
            this.votedList = votedList;
        }
    }

    /**
     * All four fields are strings, so ids must be compared with equals rather than ==, and nothing
     * ties uid here to the uid in Infodetail.
     */
    public static class Photo implements Serializable{
		private String imgid;
		private String uid;
		private String imgurl;
		/**
		 * Held as raw text; this class enforces no set of accepted values.
		 */
		private String syscheck;

		public String getImgid() {
			return imgid;
		}

		public void setImgid(String imgid) {
			this.imgid = imgid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getSyscheck() {
			return syscheck;
		}

		public void setSyscheck(String syscheck) {
			this.syscheck = syscheck;
		}
	}
    /**
     * Every field is text, so code needing second as a number must parse it and handle null or
     * non-numeric text itself.
     */
    public static class Voice implements Serializable{
        private String status;
        // android语音路径
        private String androidpath;
        //语音时间
        private String second;
		/**
		 * Returns the raw text, which is null when never set.
		 */
		public String getSecond() {
			return second;
		}

		public void setSecond(String second) {
			this.second = second;
		}

		public String getAndroidpath() {
            return androidpath;
        }

        public void setAndroidpath(String androidpath) {
            this.androidpath = androidpath;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    //我的个人资料
    public static class Infodetail implements Serializable{
		//学历认证
        private String education_check;
		private String truename;
        // 年龄
        private int age;
        // 婚姻状况
        private String marriage;
        //  所在地
        private String province;
        /**
         * Current location is stored apart from province and city, so the two sets can differ and
         * nothing here keeps them in step.
         */
        private String currentprovince;
        private String currentcity;
        //毕业学校
        private String school;
        /**
         * Independent of education_check above; setting one never changes the other.
         */
        private String education;
        // 我的资料头像
        private String mainimg;
        // 用户手机号码
        private String telphone ;

        //是否通过认证
        private String certification;
        private String  vehicle;

        private String fondwhydate;
        private String fondactivity;
        // 我最爱做的家务
        private String housework;
        // 体型
        private String body;
        private String bloodtype;
        private String fondsport;
        private String fondprogram;
        // 一周晚上如何放松
        private String  restlife;
        private String nickname;
        //  动物属相
        private String animalyear;
        // 对外是否展示资料
        private String showinfo;
        /**
         * Stored separately from showinfo and showinformation; this class never synchronizes the
         * three, so a caller updating one must update the others itself.
         */
        private String showinformation_val;
        // 一周锻炼多久
        private String  exercisehabit;

        private String s_cid;
        //       家乡
        private String hometownprovince;
        /**
         * Paired with hometownprovince only by name; either may be set without the other.
         */
        private String hometowncity ;

        //   绑定身份证认证
        private String identity_check;
        private String images_ischeck;
        //   活跃度
        private String activedegree;
        //  住房认证
        private String house_check;
        //  行业
        private String  professtype;

        //  民族
        private String nation;
        //  语言
        private String language;
        private String drinking;
        //  爱吃的食物
        private String fondfood;
        //  喜欢的音乐
        private String fondmusic;

		/**
		 * The same field exists in Photo and Userchoice, and nothing here checks that the values
		 * within one ReturnContent match.
		 */
		private String uid;
        private String constellation; // 星座
        /**
         * Kept as text beside the int age field; age is not derived from it, so the two can
         * disagree.
         */
        private String birth; // 出生日期

        private String introduce;
        private String house;

        private String children;
        private String wantchildren;

        //      城市
        private String city;
        //      宗教信仰
        private String  religion;

        private String city_star;

        /**
         * Held as text, so numeric comparison needs parsing first, e.g. "170" sorts before "99" as
         * a string because '1' precedes '9'.
         */
        private String  height;

        private String  friendprovince;

        //  性格
        private String nature;
        //  月收入
        private String  income;

        //  公司名称
        private String  corpname;
        //  公司性质
        private String corptype;

        // 性别
        private String gender;
        // 月收入
        private String salary;
        private String corphy;
		/**
		 * Raw text; no date parsing or format check happens here.
		 */
		private String lastvisit;
        private String  occupation;

        private String weight;

        private String  sms;

        private String finishschool;

        //  结婚时间
        private String whenmarried;
		private String showinformation;

        //  是否同意充值协议
        private String isagreecard;
        /**
         * Separate from gender; setting gender leaves this value unchanged.
         */
        private String oldsex;

        private String workstatus;
        //  平时爱去什么地方
        private String fondplace;

        //  是否喜欢做饭
        private String cooking;
        /**
         * Stored independently of introduce; updating the text does not reset this field.
         */
        private String introduce_pass;

        //  抽不抽烟
        private String smoking;

		public String getIdentity_check() {
            return identity_check;
        }

        public void setIdentity_check(String identity_check) {
            this.identity_check = identity_check;
        }

        public String getHouse_check() {
            return house_check;
        }

        public void setHouse_check(String house_check) {
            this.house_check = house_check;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getEducation_check() {
            return education_check;
        }

        public void setEducation_check(String education_check) {
            this.education_check = education_check;
        }

		public String getTruename() {
			return truename;
		}

		public void setTruename(String truename) {
			this.truename = truename;
		}

		public String getMarriage() {
			return marriage;
		}

		public void setMarriage(String marriage) {
			this.marriage = marriage;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCurrentprovince() {
			return currentprovince;
		}

		public void setCurrentprovince(String currentprovince) {
			this.currentprovince = currentprovince;
		}

		public String getCurrentcity() {
			return currentcity;
		}

		public void setCurrentcity(String currentcity) {
			this.currentcity = currentcity;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public String getEducation() {
			return education;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public String getMainimg() {
			return mainimg;
		}

		public void setMainimg(String mainimg) {
			this.mainimg = mainimg;
		}

		public String getCertification() {
			return certification;
		}

		public void setCertification(String certification) {
			this.certification = certification;
		}

		public String getVehicle() {
			return vehicle;
		}

		public void setVehicle(String vehicle) {
			this.vehicle = vehicle;
		}

		public String getFondwhydate() {
			return fondwhydate;
		}

		public void setFondwhydate(String fondwhydate) {
			this.fondwhydate = fondwhydate;
		}

		public String getFondactivity() {
			return fondactivity;
		}

		public void setFondactivity(String fondactivity) {
			this.fondactivity = fondactivity;
		}

		public String getHousework() {
			return housework;
		}

		public void setHousework(String housework) {
			this.housework = housework;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getBloodtype() {
			return bloodtype;
		}

		public void setBloodtype(String bloodtype) {
			this.bloodtype = bloodtype;
		}

		public String getFondsport() {
			return fondsport;
		}

		public void setFondsport(String fondsport) {
			this.fondsport = fondsport;
		}

		public String getFondprogram() {
			return fondprogram;
		}

		public void setFondprogram(String fondprogram) {
			this.fondprogram = fondprogram;
		}

		public String getRestlife() {
			return restlife;
		}

		public void setRestlife(String restlife) {
			this.restlife = restlife;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getAnimalyear() {
			return animalyear;
		}

		public void setAnimalyear(String animalyear) {
			this.animalyear = animalyear;
		}

		public String getShowinfo() {
			return showinfo;
		}

		public void setShowinfo(String showinfo) {
			this.showinfo = showinfo;
		}

		public String getShowinformation_val() {
			return showinformation_val;
		}

		public void setShowinformation_val(String showinformation_val) {
			this.showinformation_val = showinformation_val;
		}

		public String getExercisehabit() {
			return exercisehabit;
		}

		public void setExercisehabit(String exercisehabit) {
			this.exercisehabit = exercisehabit;
		}

		public String getS_cid() {
			return s_cid;
		}

		public void setS_cid(String s_cid) {
			this.s_cid = s_cid;
		}

		public String getHometownprovince() {
			return hometownprovince;
		}

		public void setHometownprovince(String hometownprovince) {
			this.hometownprovince = hometownprovince;
		}

		public String getHometowncity() {
			return hometowncity;
		}

		public void setHometowncity(String hometowncity) {
			this.hometowncity = hometowncity;
		}

		public String getImages_ischeck() {
			return images_ischeck;
		}

		public void setImages_ischeck(String images_ischeck) {
			this.images_ischeck = images_ischeck;
		}

		public String getActivedegree() {
			return activedegree;
		}

		public void setActivedegree(String activedegree) {
			this.activedegree = activedegree;
		}

		public String getProfesstype() {
			return professtype;
		}

		public void setProfesstype(String professtype) {
			this.professtype = professtype;
		}

		public String getNation() {
			return nation;
		}

		public void setNation(String nation) {
			this.nation = nation;
		}

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getDrinking() {
			return drinking;
		}

		public void setDrinking(String drinking) {
			this.drinking = drinking;
		}

		public String getFondfood() {
			return fondfood;
		}

		public void setFondfood(String fondfood) {
			this.fondfood = fondfood;
		}

		public String getFondmusic() {
			return fondmusic;
		}

		public void setFondmusic(String fondmusic) {
			this.fondmusic = fondmusic;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getConstellation() {
			return constellation;
		}

		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}

		public String getBirth() {
			return birth;
		}

		public void setBirth(String birth) {
			this.birth = birth;
		}

		public String getIntroduce() {
			return introduce;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public String getHouse() {
			return house;
		}

		public void setHouse(String house) {
			this.house = house;
		}

		public String getChildren() {
			return children;
		}

		public void setChildren(String children) {
			this.children = children;
		}

		public String getWantchildren() {
			return wantchildren;
		}

		public void setWantchildren(String wantchildren) {
			this.wantchildren = wantchildren;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getReligion() {
			return religion;
		}

		public void setReligion(String religion) {
			this.religion = religion;
		}

		public String getCity_star() {
			return city_star;
		}

		public void setCity_star(String city_star) {
			this.city_star = city_star;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getFriendprovince() {
			return friendprovince;
		}

		public void setFriendprovince(String friendprovince) {
			this.friendprovince = friendprovince;
		}

		public String getNature() {
			return nature;
		}

		public void setNature(String nature) {
			this.nature = nature;
		}

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getCorpname() {
			return corpname;
		}

		public void setCorpname(String corpname) {
			this.corpname = corpname;
		}

		public String getCorptype() {
			return corptype;
		}

		public void setCorptype(String corptype) {
			this.corptype = corptype;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getSalary() {
			return salary;
		}

		public void setSalary(String salary) {
			this.salary = salary;
		}

		public String getCorphy() {
			return corphy;
		}

		public void setCorphy(String corphy) {
			this.corphy = corphy;
		}

		public String getLastvisit() {
			return lastvisit;
		}

		public void setLastvisit(String lastvisit) {
			this.lastvisit = lastvisit;
		}

		public String getOccupation() {
			return occupation;
		}

		public void setOccupation(String occupation) {
			this.occupation = occupation;
		}

		public String getWeight() {
			return weight;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		public String getSms() {
			return sms;
		}

		public void setSms(String sms) {
			this.sms = sms;
		}

		/**
		 * Returns 0 when age was never set, because int fields default to zero, so callers cannot
		 * tell an unset age from a stored 0.
		 */
		public int getAge() {
			return age;
		}

		/**
		 * Accepts any int, including negative values; no range is enforced.
		 */
		public void setAge(int age) {
			this.age = age;
		}

		public String getFinishschool() {
			return finishschool;
		}

		public void setFinishschool(String finishschool) {
			this.finishschool = finishschool;
		}

		public String getWhenmarried() {
			return whenmarried;
		}

		public void setWhenmarried(String whenmarried) {
			this.whenmarried = whenmarried;
		}

		public String getShowinformation() {
			return showinformation;
		}

		public void setShowinformation(String showinformation) {
			this.showinformation = showinformation;
		}

		public String getIsagreecard() {
			return isagreecard;
		}

		public void setIsagreecard(String isagreecard) {
			this.isagreecard = isagreecard;
		}

		public String getOldsex() {
			return oldsex;
		}

		public void setOldsex(String oldsex) {
			this.oldsex = oldsex;
		}

		public String getWorkstatus() {
			return workstatus;
		}

		public void setWorkstatus(String workstatus) {
			this.workstatus = workstatus;
		}

		public String getFondplace() {
			return fondplace;
		}

		public void setFondplace(String fondplace) {
			this.fondplace = fondplace;
		}

		public String getCooking() {
			return cooking;
		}

		public void setCooking(String cooking) {
			this.cooking = cooking;
		}

		public String getIntroduce_pass() {
			return introduce_pass;
		}

		public void setIntroduce_pass(String introduce_pass) {
			this.introduce_pass = introduce_pass;
		}

		public String getSmoking() {
			return smoking;
		}

		public void setSmoking(String smoking) {
			this.smoking = smoking;
		}

    }


    /**
     * An entry of votedList; num is a String, so totals or sorting need parsing first, while
     * tagid, title and style are free text.
     */
    public static class Vote implements Serializable{
		private String tagid;
        private String num;
        private String title;
        private String style;

        public String getTagid() {
            return tagid;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }



        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        /**
         * Returns text such as "12"; callers summing counts must parse it and handle null.
         */
        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Several fields share names with Infodetail (gender, nation, salary, smoking), but all are
     * Strings here and hold separate values, so updating one class never changes the other.
     */
    public static class Userchoice implements Serializable{

		/**
		 * May differ from Infodetail's uid in the same reply; no method compares them.
		 */
		private String uid;
		private String workcity;


        private String body;
        //        年龄
        private String age2 ,age1;
        //        身高2
        private String height2;
        //        身高 1
        private String height1;
        //        体重2
        private String weight2;
        //        体重1
        private String weight1;
        //        对方是否有照片
        private String hasphoto;
        //        对方性格
        private String    nature;
        //        教育程度
        private String    education;
        //        对方性别
        private String    gender;
        //        家乡
        private String    hometownprovince;
        private String    hometowncity;
        //        是否有孩子
        private String    children;
        //        对方是否抽烟
        private String    smoking;
        //        对方婚姻状态
        private String     marriage;
        //        月收入
        private String    salary;
        //        对方是否喝酒
        private String     drinking;
//        工作所在省
        private String    workprovince;
//        职位
        private String    occupation;
        private String     nation;
        //   是否想要孩子
        private String wantchildren;
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getDrinking() {
            return drinking;
        }

        public void setDrinking(String drinking) {
            this.drinking = drinking;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public String getWorkprovince() {
            return workprovince;
        }

        public void setWorkprovince(String workprovince) {
            this.workprovince = workprovince;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getWantchildren() {
            return wantchildren;
        }

        public void setWantchildren(String wantchildren) {
            this.wantchildren = wantchildren;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        /**
         * weight1 and weight2 are independent strings; no method orders or validates the pair.
         */
        public String getWeight2() {
            return weight2;
        }

        public void setWeight2(String weight2) {
            this.weight2 = weight2;
        }

        public String getHometowncity() {
            return hometowncity;
        }

        public void setHometowncity(String hometowncity) {
            this.hometowncity = hometowncity;
        }

        public String getWeight1() {
            return weight1;
        }

        public void setWeight1(String weight1) {
            this.weight1 = weight1;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getSmoking() {
            return smoking;
        }

        public void setSmoking(String smoking) {
            this.smoking = smoking;
        }

        public String getHometownprovince() {
            return hometownprovince;
        }

        public void setHometownprovince(String hometownprovince) {
            this.hometownprovince = hometownprovince;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Text, not boolean, so a test must compare it with equals against the value the data
         * uses.
         */
        public String getHasphoto() {
            return hasphoto;
        }

        public void setHasphoto(String hasphoto) {
            this.hasphoto = hasphoto;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        /**
         * age2 and age1 are declared in one statement and stored as given; no method compares
         * them, so a pair like age1 "35" and age2 "25" is kept unchanged.
         */
        public String getAge2() {
            return age2;
        }

        public void setAge2(String age2) {
            this.age2 = age2;
        }

        public String getAge1() {
            return age1;
        }

        public void setAge1(String age1) {
            this.age1 = age1;
        }

        /**
         * As with the age pair, height1 and height2 are independent strings, and ordering them by
         * text misleads, e.g. "180" comes before "99".
         */
        public String getHeight2() {
            return height2;
        }

        public void setHeight2(String height2) {
            this.height2 = height2;
        }

        public String getHeight1() {
            return height1;
        }

        public void setHeight1(String height1) {
            this.height1 = height1;
        }

		/**
		 * Set apart from workprovince; neither setter checks the other, so a city may be stored
		 * without its province.
		 */
		public String getWorkcity() {
			return workcity;
		}

		public void setWorkcity(String workcity) {
			this.workcity = workcity;
		}
    }
}
